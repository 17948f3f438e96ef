package com.google.code.health

/** One weight record: [weight] in pounds on the day starting at [date]; [modifyTime] is when it was entered. */
data class UserWeightInfo(var weight: Double, var date: Long, var modifyTime: Long)
