package com.calretro.pianopia.utils

/**
 * One preset of a loaded sound font: its name, MIDI bank and program number. [sfId] is the id of
 * the sound font it belongs to (set by the code that loads the font); [clicked] marks the preset
 * highlighted in the preset list.
 */
class Preset(val name: String, val bank: Int, val preset: Int) {
    var sfId: Int = 0
    var clicked: Boolean = false
}
