package app.listeners4

import settings.SettingItem

/** The download-all row's item (DownloadAllRowView). */
class DownloadAllItem : SettingItem()
