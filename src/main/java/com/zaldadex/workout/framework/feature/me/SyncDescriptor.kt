package com.zaldadex.workout.framework.feature.me

/** The other version's name of the Me tab's account row. */
typealias SyncDescriptor = app.listeners4.AdSectionProvider
