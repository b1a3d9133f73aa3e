package file.util

/**
 * The adapters and the base fragment reach TimeUnits' helpers as Utils.
 */
typealias Utils = TimeUnits.Utils
