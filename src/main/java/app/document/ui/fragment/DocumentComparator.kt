package app.document.ui.fragment

/**
 * The date and time-opened comparator the list sorts by (0 = date modified, 1 = time opened,
 * newest first); it compares any documents, so its unused type parameter is fixed here.
 */
typealias DocumentComparator = unnamed.DocumentComparator<Any>
