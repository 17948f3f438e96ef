package row

import com.zj.lib.setting.base.BaseRowView

/** A row of the settings list, whatever its descriptor (GroupView and ContainerView hold rows of every kind). */
typealias RowView = BaseRowView<*>
