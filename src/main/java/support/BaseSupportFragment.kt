package support

import me.yokeyword.fragmentation.ISupportFragment

/** A page that a screen of pages (a ContainerFragment) shows or hides: the Fragmentation library's page type. */
typealias BaseSupportFragment = ISupportFragment
