package app.admodel

/** Stands for the ad library's error of a dismissed ad (not served); nothing reads it. */
class AdError
