package network

/** No network: a sign-in can't reach its service. */
class NetworkError : Exception("network is not available")
