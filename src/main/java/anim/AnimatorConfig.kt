package anim

import me.yokeyword.fragmentation.anim.FragmentAnimator

/** The page animations a screen of pages gives its pages (the Fragmentation library's FragmentAnimator). */
typealias AnimatorConfig = FragmentAnimator

/** The library's default page animations. */
typealias DefaultAnimatorConfig = FragmentAnimator
