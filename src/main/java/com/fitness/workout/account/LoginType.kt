/*
 * Two choices; AccountInfo maps every non-Facebook platform to GOOGLE.
 */
package com.fitness.workout.account

/** The account services the login sheet offers. */
enum class LoginType {
    GOOGLE,
    FACEBOOK
}
