package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

/** The settings screen's scroll: the Me tab's (the toolbar's shadow once the list is scrolled). */
typealias ScrollChangeListener = app.guide.MediationParser
