package settings

/** What a row of another version's settings list shows (SettingItemView binds one). */
open class SettingItem
