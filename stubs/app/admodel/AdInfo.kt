package app.admodel

/** Stands for the ad library's description of a loaded or failed ad (not served); nothing reads it. */
class AdInfo
