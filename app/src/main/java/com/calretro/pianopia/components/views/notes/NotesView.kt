/*
 * Draws falling note blocks above a KeysView keyboard and keeps that keyboard's pressed keys in
 * step with where the blocks sit against a horizontal hit line, limit. downNotes holds pixel
 * positions, with y growing downward. downNotesOriginal is a parallel unshifted copy that
 * moveNotes and updateAnimations use to rebuild positions after snapping a note onto the line.
 * updatePressedKeys and refreshPressedKeys turn positions into note states and the waitedKeys
 * list. onDraw paints the background, octave lines, blocks, loop markers and key animations, and
 * pushes progress text to the activity. keysView must be assigned before any of these run, and
 * before stopSounds or stopAll is set.
 */
package com.calretro.pianopia.components.views.notes

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.billing.ChordNamer
import com.calretro.pianopia.R
import com.calretro.pianopia.activities.MainActivity
import com.calretro.pianopia.components.views.keys.KeysView
import com.calretro.pianopia.utils.NativeLibJNI
import app.listeners.DialogRowUpdater
import gestures.NotesGestureListener
import gestures.NotesScaleListener
import gestures.NotesTapListener
import app.piano.PlaybackController
import kotlin.math.roundToInt

/**
 * Property initializers and init blocks below run in declaration order. The animation-frame block
 * calls getNoteColor, so it must stay after the block that fills arrayPaintNotes.
 */
class NotesView(context: Context, attrs: AttributeSet?): View(context, attrs) {

    /**
     * Number of keys that fit across the view at scale 1. onDraw sets keysWidth to canvasWidth /
     * numKeys, so a 1400 px wide view gives 100 px per key. clampXTranslation and the block insets
     * are measured in keysWidth.
     */
    val numKeys : Int = 14
    var nativeLibJNI : NativeLibJNI? = null
    var gradient: LinearGradient? = null
    var gradientBlackBackground: LinearGradient? = null
    var gradientBlackKey: LinearGradient? = null
    var gradientWhiteKey: LinearGradient? = null
    // canvas
    var canvasWidth: Int = 0
    /**
     * canvasHeight and textSize are filled in onDraw's setup block. limit is set equal to
     * canvasHeight there, so the hit line starts at the bottom edge of the view.
     */
    var canvasHeight: Float = 0f
    var textSize: Float = 0f
    // notes
    @JvmField
    var limit : Float = 0f
    /**
     * Pixel distance used by updateAnimations when it parks the loop start: the A marker lands
     * speed pixels above limit.
     */
    @JvmField
    var speed : Float = 1f
    /**
     * When null, the MIDI stop, progress updates and the loop jump in updateAnimations are
     * skipped. The A/B markers are still drawn, because their check is keysTranslated != false.
     */
    var activity : MainActivity? = null
    lateinit var keysView : KeysView
    var allowNextNote = false
    var toNextNote = false
    @JvmField
    var animationToNext = false
    var translating = false
    var toRight = false
    var toLeft = false
    /**
     * While translatingKeys is set, onTouchEvent consumes every event without passing it to any
     * detector. translatingNotes instead routes every event to the tap, scale and gesture
     * detectors.
     */
    @JvmField
    var translatingKeys = false
    var translatingNotes = false
    /**
     * Zooms the x axis only: onDraw scales x by this value and leaves y at 1, so note positions
     * and limit are unaffected.
     */
    var scaleFactor = 1f
    /**
     * Index in downNotes of the note most recently started by updatePressedKeys or
     * refreshPressedKeys. resetAnimation puts it back to -1.
     */
    @JvmField
    var animationToNextNotePosition = -1
    @JvmField
    var lastEndedNote = 0
    // Java callers read these properties as fields and through accessors.
    fun getLimit() = limit
    fun setLimit(value: Float) { limit = value }
    fun getSpeed() = speed
    fun setSpeed(value: Float) { speed = value }
    fun getAnimationToNext() = animationToNext
    fun setAnimationToNext(value: Boolean) { animationToNext = value }
    fun getTranslatingKeys() = translatingKeys
    fun setTranslatingKeys(value: Boolean) { translatingKeys = value }
    /**
     * Any assignment, even of the same value, runs resetPressedState, which stops MIDI notes and
     * clears every key in keysView. The initial value does not go through the setter.
     */
    var stopSounds = true
        set(value) {
            field = value
            resetPressedState()
        }
    var showChords = true
    var showTime = true
    var first = true
    /**
     * While true, onDraw skips the note blocks, the progress updates and the A/B markers. As with
     * stopSounds, each assignment resets the pressed state.
     */
    var stopAll = false
        set(value) {
            field = value
            resetPressedState()
        }
    /**
     * Drawn just above limit when showChords is on and the string is not empty.
     */
    var textChord = ""
    /**
     * Names indexed by noteIndex, so there must be an entry for every noteIndex in downNotes.
     * onDraw treats a name containing '#' as a black key and fills it with the translucent paint
     * set.
     */
    val notes: ArrayList<String> = ChordNamer().notes
    val notesToShow: ArrayList<String> = arrayListOf()
    /**
     * 255 makes white-key blocks opaque. Black-key blocks use blackNotesAlpha, 175, with the same
     * hues.
     */
    val notesAlpha = 255
    var keysWidth = 0
    //Paints
    val paintSplitRight = Paint().apply {
        color = Color.argb(25, 255, 0, 0)
        style = Paint.Style.FILL
    }
    val paintSplitLeft = Paint().apply {
        color = Color.argb(25, 1, 66, 255)
        style = Paint.Style.FILL
    }
    /**
     * Blurred line drawn along y = canvasHeight, which after setup is also limit.
     */
    val paintNeon = Paint().apply {
        color = Color.argb(255, 255, 0, 0)
        style = Paint.Style.FILL
        strokeWidth = resources.getDimension(R.dimen.neon_stroke_width)
        maskFilter = BlurMaskFilter(resources.getDimension(R.dimen.neon_blur_radius), BlurMaskFilter.Blur.NORMAL)
    }
    // one paint per channel
    val arrayPaintNotes = arrayListOf<Paint>()
    /**
     * Sixteen paints, where the index is the channel 0 to 15. getNoteColor and onDraw index this
     * list directly, so a channel outside that range throws IndexOutOfBoundsException.
     */
    init {
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 255, 0, 0); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 1, 66, 255); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 125, 255, 0); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 126, 1, 255); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 255, 192, 1); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 0, 252, 255); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 0, 255, 67); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 255, 0, 192); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 254, 96, 0); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 1, 161, 255); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 30, 255, 1); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 221, 0, 254); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 222, 255, 0); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 30, 0, 254); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 0, 255, 163); style = Paint.Style.FILL })
        arrayPaintNotes.add(Paint().apply { color = Color.argb(notesAlpha, 255, 0, 96); style = Paint.Style.FILL })
    }
    val blackNotesAlpha = 175
    /**
     * The same 16 hues in the same order as arrayPaintNotes, at alpha 175, for blocks on keys
     * whose name contains '#'.
     */
    val arrayPaintBlackNotes = arrayListOf<Paint>()
    init {
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 255, 0, 0); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 1, 66, 255); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 125, 255, 0); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 126, 1, 255); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 255, 192, 1); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 0, 252, 255); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 0, 255, 67); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 255, 0, 192); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 254, 96, 0); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 1, 161, 255); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 30, 255, 1); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 221, 0, 254); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 222, 255, 0); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 30, 0, 254); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 0, 255, 163); style = Paint.Style.FILL })
        arrayPaintBlackNotes.add(Paint().apply { color = Color.argb(blackNotesAlpha, 255, 0, 96); style = Paint.Style.FILL })
    }
    /**
     * Used for the A and B loop labels. Its textSize is set in onDraw's setup block, as is the
     * chord paint's.
     */
    val paintText = Paint().apply {
        color = Color.argb(100, 255, 255, 255)
        style = Paint.Style.FILL
        isAntiAlias = true
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
    val paintTextToChords = Paint().apply {
        color = Color.argb(175, 255, 255, 255)
        style = Paint.Style.FILL
        isAntiAlias = true
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
    /**
     * Semi-transparent white, used as an overlay on blocks that have reached limit and for the A/B
     * marker lines.
     */
    val paintWhiteFillTransToNotes = Paint().apply {
        color = Color.argb(100, 255, 255, 255)
        style = Paint.Style.FILL
    }
    /**
     * These get their shaders in onDraw's setup block; until it runs they paint without a shader.
     */
    var paintGradient = Paint()
    var paintGradientBlackKey = Paint()
    var paintGradientWhiteKey = Paint()
    var paintGradientBlackBackground = Paint()
    /**
     * A stroke width of 0 draws a hairline, one pixel wide whatever the canvas scale.
     */
    val paintStroke = Paint().apply {
        color = Color.parseColor("#202d59")
        style = Paint.Style.STROKE
        strokeWidth = 0.0f
    }
    val paintStrokeLine = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 0.0f
    }
    val paintStrokeWhiteToLines = Paint().apply {
        color = Color.argb(250, 35, 35, 35)
        style = Paint.Style.STROKE
        strokeWidth = 0.0f
    }
    //Arrays
    // 8 animation frames per channel, tinted with the channel color
    val arrayBitmapAnimations = arrayListOf<ArrayList<Bitmap>>()
    /**
     * For each channel 0 to 15, loads the drawables named f1 to f8 and copies each into a mutable
     * bitmap. Each copy is redrawn onto itself through a SRC_ATOP color filter, so only pixels the
     * frame already covers take the channel color at alpha 150. The cast requires every such
     * resource to be a BitmapDrawable. onDraw later picks frame animationFrame % 8 from the
     * channel's list.
     */
    init {
        for (i: Int in 0..15){
            val channelFrames = arrayListOf<Bitmap>()
            arrayBitmapAnimations.add(channelFrames)
            for (i2: Int in 1..8) {
                val resourceDrawable = context.resources.getIdentifier("f$i2", "drawable", context.packageName)
                val frameImage = (ContextCompat.getDrawable(context, resourceDrawable) as BitmapDrawable).bitmap
                val color = ColorUtils.setAlphaComponent(getNoteColor(i), 150)
                val bit = frameImage.copy(frameImage.config!!, true)
                val paint = Paint().apply {
                    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
                val canvasBitmap = Canvas(bit)
                canvasBitmap.drawBitmap(bit, 0F, 0F, paint)
                channelFrames.add(bit)
            }
        }
        resources.getDimension(R.dimen.notes_margin)
    }
    //Detector
    var gestureDetector: GestureDetector? = GestureDetector(getContext(), NotesGestureListener(this))
    var tapDetector: GestureDetector? = GestureDetector(getContext(), NotesTapListener(this))
    var scaleDetector: ScaleGestureDetector? = ScaleGestureDetector(getContext(), NotesScaleListener(this))
    init {
        notesToShow.addAll(notes)
        isFocusable = true
    }
    /**
     * Sixteen selection slots; only entries with selected true count. A note is drawn and played
     * only when some selected entry matches both its channel and its keyIndex. Slot 0 starts
     * selected with channel and keyIndex -1.
     */
    @JvmField
    val arraySelected = arrayListOf(SelectedKey(-1, -1,true)).apply {
        for(a in 1 until 16){
            add(SelectedKey(-1, -1,false))
        }
    }
    /**
     * Sixteen unselected slots of the same shape.
     */
    @JvmField
    val arraySelectedToBackground = arrayListOf<SelectedKey>().apply {
        for(a in 0 until 16){
            add(SelectedKey(-1, -1,false))
        }
    }
    /**
     * onDraw treats endPosition as a block's top edge and startPosition as its bottom. A block
     * touches the line once startPosition reaches limit, and has passed it once endPosition does.
     * Besides 1 and 2, state 0 means waiting. noteIndex picks the keyboard key, and keyIndex is
     * matched against arraySelected.
     */
    @JvmField
    val downNotes: ArrayList<DownNote> = arrayListOf<DownNote>()
    /**
     * Read index by index alongside downNotes, so it must be at least as long. moveNotes and
     * updateAnimations rebuild positions from it, and onDraw's progress math compares the two
     * lists.
     */
    val downNotesOriginal: ArrayList<DownNote> = arrayListOf<DownNote>()
    /**
     * Keys the player is expected to press. Each is stored as PlayedKey(channel, noteIndex), and
     * duplicates are checked by comparing its keyIndex with noteIndex. Only refreshPressedKeys and
     * clearShowPressed empty it.
     */
    val waitedKeys = arrayListOf<KeysView.PlayedKey>()
    @JvmField
    val noteStartTimes = HashMap<Int, Long>()
    val noteEndTimes = HashMap<Int, Long>()
    // While recording: each held key's press time from the session start
    @JvmField val noteStartOffsets = HashMap<Int, Long>()
    // Blocks of the keys played while no song plays (state 0 held, 1 released)
    @JvmField val playedNotes = arrayListOf<DownNote>()
    @JvmField var currentPosition = 0f
    @JvmField var previewMode = false
    /** TouchResizeListener drags the notes area's height while this is set. */
    @JvmField var touchResizeEnabled = false
    fun getArraySelected() = arraySelected
    fun getArraySelectedToBackground() = arraySelectedToBackground
    fun getDownNotes() = downNotes
    data class SelectedKey(@JvmField var channel: Int, @JvmField var keyIndex: Int, @JvmField var selected: Boolean)
    data class DownNote(@JvmField val noteIndex: Int, @JvmField var endPosition: Float, @JvmField var startPosition: Float, @JvmField val channel: Int, @JvmField val keyIndex: Int, @JvmField val velocity: Int, @JvmField var state: Int? = 0/*1 = toShow 2= ended*/)
    /**
     * Built each frame in onDraw from keysView.arrayPressed. keyIndex is the inner map key and
     * indexes arrayKeys; holdTime decides which channel's animation a shared key shows.
     */
    data class PlayedNote(val channel: Int, val keyIndex: Int, val holdTime: Int)
    //region mainMethods
    fun updatePressedKeys() :ArrayList<KeysView.PlayedKey>{
        //check current notes
        for (i in downNotes.indices) {
            // Each note that matches a selected entry is checked. While its block straddles the
            // line (startPosition >= limit > endPosition), a state-0 note starts. Once endPosition
            // passes limit, a state-1 note ends. Example with limit 1000: start 1020 and end 900
            // start the note, and later start 1150 and end 1030 end it. waitedKeys is returned
            // without being cleared, so it grows across calls.
            val ws = downNotes[i]
            val startPosition = downNotes[i].startPosition
            val endPosition = downNotes[i].endPosition
            for(selected in arraySelected.filter {it.selected}){
                if (selected.selected && selected.channel == downNotes[i].channel && selected.keyIndex == downNotes[i].keyIndex) {
                    if (startPosition >= limit && endPosition < limit) {
                        // A key still lit from an earlier note is switched off first. The next
                        // check then restarts it for this note, with this note's channel color.
                        if (keysView.arrayToShowPressed[ws.noteIndex].active && ws.state == 0) {
                            //stop
                            keysView.arrayToShowPressed[ws.noteIndex].active = false
                        }
                        if (!keysView.arrayToShowPressed[ws.noteIndex].active && ws.state == 0) {
                            //start
                            ws.state = 1
                            animationToNextNotePosition = i
                            // The on-screen highlight gets the channel color at alpha 100, while
                            // arrayPressed gets the full color. The safe calls skip arrayPressed
                            // entries that are missing for that channel or key.
                            keysView.arrayToShowPressed[ws.noteIndex].color = getNoteColor(ws.channel).let{
                                ColorUtils.setAlphaComponent(it, 100)
                            }
                            keysView.arrayPressed[ws.channel]?.get(ws.noteIndex)?.channel = ws.channel
                            keysView.arrayPressed[ws.channel]?.get(ws.noteIndex)?.color = getNoteColor(ws.channel)
                            keysView.arrayToShowPressed[ws.noteIndex].active = true
                            val isPressed = waitedKeys.filter { it.keyIndex == ws.noteIndex && it.channel == ws.channel }
                            if (isPressed.isEmpty()) {
                                //add who play this note
                                val addNote = KeysView.PlayedKey(ws.channel, ws.noteIndex)
                                waitedKeys.add(addNote)
                            }
                        }
                    } else {
                        //ya termino
                        if (ws.state == 1 && endPosition > limit) {
                            // Reached when the block no longer straddles the line. Only a sounding
                            // note whose top has crossed limit ends, so a note still above the
                            // line keeps its state.
                            ws.state = 2
                            keysView.arrayToShowPressed[ws.noteIndex].active = false
                        }
                    }
                }
            }
        }
        return waitedKeys
    }
    /**
     * Rebuilds waitedKeys and the key highlights from positions alone after clearing both; unlike
     * updatePressedKeys it never touches arrayPressed. The three tests below run in order and
     * later ones win. A strictly straddling note gets 1, a bottom above the line gives 0, and a
     * top past the line gives 2. A note with startPosition exactly on limit and endPosition not
     * past it matches none of the tests and keeps its previous state.
     */
    fun refreshPressedKeys(): ArrayList<KeysView.PlayedKey>{
        waitedKeys.clear()
        clearShowPressed()
        val selected = arraySelected.filter { it.selected }
        //check current notes
        for (i in downNotes.indices) {
            val ws = downNotes[i]
            val startPosition = downNotes[i].startPosition
            val endPosition = downNotes[i].endPosition
            for(selected in selected){
                if (selected.selected && downNotes[i].channel == selected.channel && downNotes[i].keyIndex == selected.keyIndex) {
                    if (startPosition > limit && endPosition < limit) {
                        downNotes[i].state = 1
                    }
                    if (startPosition < limit) {
                        downNotes[i].state = 0
                    }
                    if (endPosition > limit) {
                        downNotes[i].state = 2
                    }
                    // Only state-1 notes light their key, at alpha 100, and are listed in
                    // waitedKeys.
                    if (downNotes[i].state == 1) {
                            animationToNextNotePosition = i
                            keysView.arrayToShowPressed[ws.noteIndex].active = true
                            keysView.arrayToShowPressed[ws.noteIndex].color = ColorUtils.setAlphaComponent(getNoteColor(ws.channel), 100)
                            val isPressed =
                                waitedKeys.filter { it.keyIndex == ws.noteIndex && it.channel == ws.channel }
                            if (isPressed.isEmpty()) {
                                //add who play this note
                                val addNote = KeysView.PlayedKey(ws.channel, ws.noteIndex)
                                waitedKeys.add(addNote)
                            }
                        }
                    }
                }
            }
        return waitedKeys
    }
    // stores the last note at or below the limit before the first one above it
    fun updateLoopMarkers(seek:Boolean){
        // Walks downNotes in list order and stops at the first note whose bottom is still above
        // the line. seek true writes the A marker (seekPosition, and seekOffset from
        // startPosition); false writes the B marker (resumeIndex, and scrollOffset from
        // endPosition). Example with limit 1000 and starts 1300, 1100, 900: the loop stops at
        // index 2, and seek stores index 1 with offset 100. If the first note is already above the
        // line, nothing is written.
        for (i in downNotes.indices) {
            val startPosition = downNotes[i].startPosition
            val endPosition = downNotes[i].endPosition
            if (startPosition < limit) {
                break
            }
            if (seek) {
                PlaybackController.seekPosition = i
                PlaybackController.seekOffset = startPosition - limit
            }
            else {
                PlaybackController.resumeIndex = i
                PlaybackController.scrollOffset = endPosition - limit
            }
        }
    }
    /**
     * Finds, among selected notes, the last one already below the line before the first one above
     * it. It then sends note-offs and shifts every note up by that note's distance past the line,
     * so the note's bottom sits on limit. If every matching note is below the line, that last note
     * is used and no rebuild follows.
     */
    fun updateAnimations() {
        if (downNotes.isEmpty())
            return
        //verify notes and positions
        var calculatedDifference = 0f
        var note = false
        val selected = arraySelected.filter { it.selected }
        var index = 0
        for (i in downNotes.indices) {
            if (i <= downNotes.size - 1) {
                val ws = downNotes[i]
                for (selected in selected) {
                    if (selected.selected && selected.channel == downNotes[i].channel && selected.keyIndex == downNotes[i].keyIndex)
                        // Notes below the line (start > limit) update index and the distance. The
                        // first matching note at or above the line sets note and ends both loops.
                        if (ws.startPosition > limit) {
                            index = i
                            calculatedDifference = ws.startPosition - limit
                        } else {
                            note = true
                            break
                        }
                }
                if (note) {
                    break
                }
            } else {
                break
            }
        }

        // Runs before any position change, so every key is released whatever happens next.
        resetPressedState()

        for (d in downNotes.indices) {
            downNotes[d].startPosition -= calculatedDifference
            downNotes[d].endPosition -= calculatedDifference
        }

        //recalculate notes
        if (note) {
            // When a note above the line exists, positions are rebuilt from downNotesOriginal,
            // keeping note 0's current offset, and rounded to two decimals (423.456 becomes
            // 423.46). Each position is therefore the original minus one difference, not a sum of
            // earlier shifts. States become 2 below the line and 0 at or above it.
            val firstDifference = downNotesOriginal[0].startPosition - downNotes[0].startPosition
            for (d in downNotes.indices) {
                downNotes[d].startPosition = ((downNotesOriginal[d].startPosition - firstDifference) * 100).roundToInt() / 100f
                downNotes[d].endPosition = ((downNotesOriginal[d].endPosition - firstDifference) * 100).roundToInt() / 100f
                if (downNotes[d].startPosition > limit) {
                    downNotes[d].state = 2
                }
                if (downNotes[d].startPosition <= limit) {
                    downNotes[d].state = 0
                }
            }

            // shift everything until the found note sits exactly on the limit
            while(true) {
                // Each pass adds limit minus that note's start to every note and resets states.
                // The loop exits only when the two floats are exactly equal.
                if (downNotes[index].startPosition == limit) {
                    break
                }
                else{
                    val offsetToLine = limit - downNotes[index].startPosition
                    for (d in downNotes.indices) {
                        downNotes[d].startPosition += offsetToLine
                        downNotes[d].endPosition += offsetToLine
                        if (downNotes[d].startPosition > limit) {
                            downNotes[d].state = 2
                        }
                        if (downNotes[d].startPosition <= limit) {
                            downNotes[d].state = 0
                        }
                    }
                }
            }
        }
        // When keys are translated and the landing index is at or before the A note, or after the
        // B note, everything is shifted so the A marker ends at limit - speed. moveNotes then
        // snaps again and the keyboard scrolls to the expected keys. Example with limit 1000,
        // speed 4 and seekOffset 50: the A note's start becomes 1046, so the marker sits at 996.
        // Both tests are checked, so both branches can run in one call.
        if (activity?.keysTranslated == true){
            println("${PlaybackController.seekPosition} $index ${PlaybackController.resumeIndex}")
            if (index < PlaybackController.seekPosition +1) {
                println("From A To Loop A")
                val loopStartShift = (downNotes[PlaybackController.seekPosition].startPosition*-1 + PlaybackController.seekOffset + limit) - speed
                    shiftNotes(loopStartShift, true)
                moveNotes()
                val mutableListNotes = updatePressedKeys()
                keysView.scrollToKeys(mutableListNotes)
            }
            if (index > PlaybackController.resumeIndex) {
                println("From B To Loop A")
                val loopStartShift = (downNotes[PlaybackController.seekPosition].startPosition*-1 + PlaybackController.seekOffset + limit )- speed
                    shiftNotes(loopStartShift, true)

                moveNotes()
                val mutableListNotes = updatePressedKeys()
                keysView.scrollToKeys(mutableListNotes)
            }
        }
    }
    /**
     * Snaps the notes so the first selected note whose bottom is above the line lands exactly on
     * limit. With limit 1000 and that note at 940, every note moves down 60. If no such note
     * exists, notes move so the last matching note's top sits on limit, with no rebuild. If
     * nothing matches at all, lostPosition stays 0 and every note moves down by limit.
     * updateAnimation false skips resetPressedState, and noStop true leaves states untouched.
     */
    fun moveNotes(updateAnimation:Boolean = true,noStop:Boolean = false) {
        if (downNotes.isEmpty() || downNotesOriginal.isEmpty())
            return
        val selected = arraySelected.filter { it.selected }
        var index = 0
        var calculatedDifference = 0f
        var lostPosition = 0f
        var note = false
        for (i in downNotes.indices) {
            if(i <= downNotes.size-1) {
                val ws = downNotes[i]
                for (selected in selected) {
                    if (selected.selected && selected.channel == downNotes[i].channel && selected.keyIndex == downNotes[i].keyIndex)
                        // The split here uses >=, so a note exactly on the line counts as already
                        // reached, unlike updateAnimations.
                        if (ws.startPosition >= limit) {
                            lostPosition = ws.endPosition
                            index = i
                        }
                        else{
                            calculatedDifference = ws.startPosition - limit
                            index = i
                            note = true
                            break
                        }
                }
                if (note) {
                    break
                }
            }
            else{
                break
            }
        }
        if (updateAnimation)
            resetPressedState()
        if (!note){
            calculatedDifference = lostPosition - limit
        }

        for (d in downNotes.indices) {
            downNotes[d].startPosition -= calculatedDifference
            downNotes[d].endPosition -= calculatedDifference
        }
        if (note) {

            // Same rebuild as in updateAnimations: originals minus note 0's current offset,
            // rounded to two decimals. The difference is that noStop keeps every state as it was.
            val firstDifference = downNotesOriginal[0].startPosition - downNotes[0].startPosition
            for (d in downNotes.indices) {
                downNotes[d].startPosition =
                    ((downNotesOriginal[d].startPosition - firstDifference) * 100).roundToInt() / 100f
                downNotes[d].endPosition =
                    ((downNotesOriginal[d].endPosition - firstDifference) * 100).roundToInt() / 100f
                if (downNotes[d].startPosition > limit) {
                    if (!noStop)
                    downNotes[d].state = 2

                }
                if (downNotes[d].startPosition <= limit) {
                    if (!noStop)
                    downNotes[d].state = 0
                }
            }
            // shift everything until the found note sits exactly on the limit
            while (true) {
                if (downNotes[index].startPosition == limit) {
                    break
                } else {
                    val offsetToLine = limit - downNotes[index].startPosition
                    for (d in downNotes.indices) {
                        downNotes[d].startPosition += offsetToLine
                        downNotes[d].endPosition += offsetToLine
                        if (downNotes[d].startPosition > limit) {
                            if (!noStop)
                            downNotes[d].state = 2
                        }
                        if (downNotes[d].startPosition <= limit) {
                            if (!noStop)
                            downNotes[d].state = 0
                        }
                    }
                }
            }
        }
    }
    //endregion
    fun resetAnimation() {
        animationToNextNotePosition = -1
    }
    // The Java callers' names for invalidate, moveNotes, updateAnimations, updatePressedKeys and resetPressedState.
    fun refresh() = invalidate()
    fun updateLayout() = invalidate()
    fun redraw() = moveNotes(true, false)
    fun redrawNotes(updateAnimation: Boolean, noStop: Boolean) = moveNotes(updateAnimation, noStop)
    fun seekLoop() = updateAnimations()
    fun collectChecks() = updatePressedKeys()
    fun resetPlayback() = resetPressedState()
    /**
     * Clears waitedKeys and every highlight in arrayToShowPressed. It leaves arrayPressed and
     * sound alone.
     */
    fun clearShowPressed(){
        waitedKeys.clear()
        for (i in keysView.arrayToShowPressed.indices){
            keysView.arrayToShowPressed[i].active = false
        }
    }
    // releases every pressed key and sends note-off on all channels
    fun resetPressedState() {
        // The MIDI stop runs first when an activity is set. Then every arrayPressed entry is
        // deactivated and keysView.noteOff runs for every key on channels 0 to 15, which is 1408
        // calls with 88 keys. Finally keysView.points is cleared and keysView refreshes its
        // pressed keys.
        activity?.midiHandler?.stopAllNotes()
        for (channel in keysView.arrayPressed.keys) {
            val pressedKeys = keysView.arrayPressed[channel] ?: continue
            for (key in pressedKeys.keys) {
                keysView.arrayPressed[channel]?.get(key)?.active = false
            }
        }

        for (channel in 0 until 16) {
            for (noteIndex in keysView.arrayKeys.indices) {
                keysView.noteOff(noteIndex, channel)
            }
        }

        keysView.points.clear()
        keysView.updatePressedKeys()
    }
    /**
     * Same deactivation as resetPressedState, without the MIDI stop, the noteOff calls or clearing
     * points.
     */
    fun releaseAllKeys() {
        for (channel in keysView.arrayPressed.keys) {
            val pressedKeys = keysView.arrayPressed[channel] ?: continue
            for (key in pressedKeys.keys) {
                keysView.arrayPressed[channel]?.get(key)?.active = false
            }
        }

        keysView.updatePressedKeys()
    }
    /**
     * Adds shiftRange to both edges of every note; a positive value moves notes down toward and
     * past the line. With reset, each state is recomputed from the bottom edge alone: 2 below the
     * line and 0 at or above it, so no note stays at 1. Example with limit 1000: a start of 990
     * shifted by 20 becomes 1010, with state 2.
     */
    fun shiftNotes(shiftRange:Float,reset:Boolean = true) {
        for (d: Int in downNotes.indices) {
            downNotes[d].startPosition += shiftRange
            downNotes[d].endPosition += shiftRange
            if (reset) {
                if (downNotes[d].startPosition > limit) downNotes[d].state = 2
                if (downNotes[d].startPosition <= limit) downNotes[d].state = 0
            }
        }
    }
    /**
     * Draws in one scaled and translated layer so that blocks, lines and animations line up with
     * keysView's keys under the same horizontal scroll and zoom. The chord text follows in a
     * second layer.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvas == null) return
        // Setup runs only when first is false and sets it back to true, so it is re-triggered by
        // clearing first. It sets limit to the view height, which puts the hit line at the bottom
        // edge.
        if (!first) {
            first = true
            canvasWidth = width
            canvasHeight = height.toFloat()
            keysWidth = canvasWidth / numKeys
            limit = canvasHeight
            textSize = resources.getDimension(R.dimen.note_text_size)
            paintText.textSize = textSize
            paintTextToChords.textSize = resources.getDimension(R.dimen.chord_text_size)
            gradientBlackKey = LinearGradient(0f, this.limit,  0f, this.limit + (canvasHeight-this.limit)/2,
                    Color.parseColor("#3E4882"), Color.parseColor("#020304"),
                    Shader.TileMode.REPEAT
            ).also {
                paintGradientBlackKey.shader = it
            }
            gradientWhiteKey = LinearGradient(0f, this.limit,  0f, this.limit+(canvasHeight-this.limit),
                Color.parseColor("#E4F5FF"), Color.WHITE,
                Shader.TileMode.REPEAT
            ).also {
                paintGradientWhiteKey.shader = it
            }
            gradientBlackBackground  = LinearGradient(0f, 0f,  0f,this.limit,
                    ContextCompat.getColor(context, R.color.notes_background_top),
                    ContextCompat.getColor(getContext(), R.color.notes_background_bottom),
                    Shader.TileMode.MIRROR
            ).also {
                paintGradientBlackBackground.shader = it
            }
            gradient = LinearGradient(0f, 0f,  0f,this.limit,
                Color.BLACK, Color.WHITE,
                Shader.TileMode.MIRROR
            ).also {
                paintGradient.shader = it
            }
        }
        // x is scaled by scaleFactor and then shifted by keysView.xTranslation, so a point at x
        // lands at (x + xTranslation) * scaleFactor on screen.
        canvas.save()
        canvas.scale(scaleFactor,1f)
        canvas.translate(keysView.xTranslation, 0f)
        if (keysView.arrayKeys.isNotEmpty())
            canvas.drawRect(Rect(keysView.arrayKeys[0].left,0,keysView.arrayKeys[keysView.arrayKeys.lastIndex].right,canvasHeight.toInt()),paintGradientBlackBackground)

        //DrawLinesX
        val keysPerOctave = 12 //7+5
        // Needs at least 88 keys, because index 87 is drawn. i takes 8, 20, 32, 44, 56, 68 and 80.
        // That gives paired lines at keys 3 and 8, 15 and 20, and so on up to 75 and 80, plus a
        // last line at key 87.
        if (keysView.arrayKeys.size >= 88) {

            for (i in 8..88 step keysPerOctave) {
                canvas.drawLine(keysView.arrayKeys[i-5].left.toFloat(), 0f,  keysView.arrayKeys[i-5].left.toFloat(), canvasHeight, paintStrokeLine)
                canvas.drawLine( keysView.arrayKeys[i].left.toFloat(), 0f,  keysView.arrayKeys[i].left.toFloat(), canvasHeight, paintStrokeWhiteToLines)
            }
            canvas.drawLine( keysView.arrayKeys[87].left.toFloat(), 0f,  keysView.arrayKeys[87].left.toFloat(), canvasHeight, paintStrokeLine)

        }
        if (keysView.arrayKeys.isNotEmpty())
            canvas.drawLine(keysView.arrayKeys[0].left.toFloat(), canvasHeight,  keysView.arrayKeys[keysView.arrayKeys.lastIndex].right.toFloat(), canvasHeight, paintNeon)

        if (!stopAll && downNotes.isNotEmpty()) {
            val selected = arraySelected.filter { it.selected }
            // While playing, only blocks fully between the top edge and the line (startPosition >=
            // 0 and endPosition < limit) are kept. The same test is repeated inside the loop, so
            // the path when not playing draws the same subset.
            val visibleNotes =
                    if (PlaybackController.isPlaying)
                downNotes.filter { it.startPosition >= 0 && it.endPosition < limit }
            else
                downNotes
            for (index in visibleNotes.indices) {
                if (stopAll || visibleNotes.isEmpty()) break
                val startPosition = visibleNotes[index].startPosition
                val endPosition = visibleNotes[index].endPosition
                if (startPosition >= 0 && endPosition < limit) {
                    val test = selected.firstOrNull { it.channel == visibleNotes[index].channel && it.keyIndex == visibleNotes[index].keyIndex }
                    if (test != null && startPosition >= 0 && endPosition < limit && visibleNotes[index].channel == test.channel && visibleNotes[index].keyIndex == test.keyIndex) {
                        // Blocks are inset by a tenth of keysWidth on each side. This is integer
                        // division, so 100 px keys give 10 px.
                        val left = keysView.arrayKeys[visibleNotes[index].noteIndex].left.toFloat() + keysWidth/10
                        val right = keysView.arrayKeys[visibleNotes[index].noteIndex].right.toFloat() - keysWidth/10
                        // The split-based 1 or 0 applies only to notes with a negative channel:
                        // left of the split key they take the second paint, otherwise the first.
                        // Names containing '#' pick from the translucent black-key set.
                        var colorResource = if (keysView.splitKeyPosition!=-1 && visibleNotes[index].noteIndex < keysView.splitKeyPosition) 1 else 0
                        canvas.drawRect(left, endPosition, right, startPosition, if (!notes[visibleNotes[index].noteIndex].contains("#") ) arrayPaintNotes[if (visibleNotes[index].channel>=0) visibleNotes[index].channel else colorResource] else arrayPaintBlackNotes[if (visibleNotes[index].channel>=0) visibleNotes[index].channel else colorResource])
                        canvas.drawRect(left, endPosition, right, startPosition, paintStroke)
                        // Blocks whose bottom has reached the line get a white overlay over their
                        // color.
                        if (startPosition >= limit){
                            canvas.drawRect(left, endPosition, right, startPosition, paintWhiteFillTransToNotes)
                        }
                    }
                }
            }

            if(downNotesOriginal.isNotEmpty())
                activity?.apply {
                    // progress is how far the current note has moved from its original
                    // endPosition, minus limit; the first original startPosition is added before
                    // it reaches the progress bar. The counter resets each time it passes 10, so
                    // an update is tried every 11th frame. Updates also come no more than once per
                    // 250 ms.
                    val progress = -(downNotesOriginal[PlaybackController.currentNoteIndex].endPosition.toInt() - downNotes[PlaybackController.currentNoteIndex].endPosition.toInt()) - limit.toInt()
                    progressFrameCount ++
                    if (progressFrameCount > 10){
                        progressFrameCount = 0
                        if (System.currentTimeMillis() > lastProgressMillis + 250){
                            lastProgressMillis = System.currentTimeMillis()
                            val positionNoteFirst = notesView.downNotesOriginal[0].startPosition.roundToInt()
                            components.progressBar.progress = progress + positionNoteFirst

                            //Actualizando Barra de progreso en el Dialog
                            val second = (components.progressBar.progress * 5) / 1000
                            val maxSecond = (components.progressBar.max * 5) / 1000
                            val minutePosition = second / 60
                            val secondPosition = second % 60
                            val maxMinutePosition = maxSecond / 60
                            val maxSecondPosition = maxSecond % 60
                            val minuteString = StringBuilder().append('0').append(minutePosition).toString()
                            val secondString = StringBuilder().append('0').append(secondPosition).toString()
                            val timeFormatted =
                                StringBuilder().append((if (minutePosition >= 10) minutePosition else minuteString) as Any).append(':')
                                    .append((if (secondPosition >= 10) secondPosition else secondString) as Any).toString()
                            val maxMinuteString = StringBuilder().append('0').append(maxMinutePosition).toString()
                            val maxSecondString = StringBuilder().append('0').append(maxSecondPosition).toString()
                            val maxTimeFormatted =
                                StringBuilder().append((if (maxMinutePosition >= 10) maxMinutePosition else maxMinuteString) as Any).append(':')
                                    .append((if (maxSecondPosition >= 10) maxSecondPosition else maxSecondString) as Any).toString()
                            runOnUiThread(
                                    DialogRowUpdater(this, timeFormatted, maxTimeFormatted, 0)
                                            )
                        }
                    }
                }
        }
        // Split overlays: blue from the first key to the split key's left edge, red from there to
        // the last key. A splitKeyPosition of -1 means no split.
        if (keysView.splitKeyPosition!=-1)
            canvas.drawRect(Rect(keysView.arrayKeys[0].left,0,keysView.arrayKeys[keysView.splitKeyPosition].left,canvasHeight.toInt()),paintSplitLeft)
        if (keysView.splitKeyPosition!=-1)
            canvas.drawRect(Rect(keysView.arrayKeys[keysView.splitKeyPosition].left,0,keysView.arrayKeys[keysView.arrayKeys.lastIndex].right,canvasHeight.toInt()),paintSplitRight)

        //draw a and b to loop
        if (PlaybackController.isPlaying && downNotes.isNotEmpty() && !stopAll) {
            // The A and B lines are drawn when the activity is null or keysTranslated is true.
            // Each is recovered from its note's edge minus the offset stored by updateLoopMarkers,
            // so it moves with the notes. Labels sit at x = -xTranslation, which the canvas
            // transform maps to the left screen edge.
            if (activity?.keysTranslated != false) {
                val resume = downNotes[PlaybackController.seekPosition].startPosition - PlaybackController.seekOffset
                val seek = downNotes[PlaybackController.resumeIndex].endPosition - PlaybackController.scrollOffset
                canvas.drawLine(keysView.arrayKeys[0].left.toFloat(), resume,  keysView.arrayKeys[keysView.arrayKeys.lastIndex].right.toFloat(), resume, paintWhiteFillTransToNotes)
                canvas.drawText("A" , -1 * keysView.xTranslation,  resume , paintText)
                canvas.drawLine(keysView.arrayKeys[0].left.toFloat(), seek,  keysView.arrayKeys[keysView.arrayKeys.lastIndex].right.toFloat(), seek, paintWhiteFillTransToNotes)
                canvas.drawText("B" , -1 * keysView.xTranslation,  seek , paintText)
            }
        }
        // Collects every pressed entry of keysView.arrayPressed as channel, key and holdTime.
        val indexPlayed = mutableListOf<PlayedNote>()
        keysView.arrayPressed.entries.onEach {currentChannel ->
            currentChannel.value.onEach{ currentNote->
                if (currentNote.value.pressed)
                    indexPlayed.add(PlayedNote(currentChannel.key,currentNote.key,currentNote.value.holdTime))
            }
        }
        val highlightedNotes = hashMapOf<Int, PlayedNote>()

        // For each pressed key, the entry with the largest holdTime wins, and ties go to the later
        // one. When several channels hold the same key, the winner is handled once per entry, so
        // its frame counter advances that many times in one frame.
        indexPlayed.onEach { currentNote : PlayedNote ->
            var longestNote = PlayedNote(-1, -1, -1) // channel, noteIndex, holdTime
            indexPlayed.filter {
                it.keyIndex == currentNote.keyIndex
            }.onEach {
                if (it.holdTime >= longestNote.holdTime) {
                    longestNote = it
                }
            }
            //check if has a better holdTime
            if (longestNote.keyIndex != -1) {
                val left = keysView.arrayKeys[longestNote.keyIndex].left.toFloat()
                val right = keysView.arrayKeys[longestNote.keyIndex].right.toFloat()
                if (keysView.arrayPressed[longestNote.channel]?.get(longestNote.keyIndex)?.id != null) {
                    highlightedNotes[longestNote.keyIndex] = longestNote
                    // id works as the frame counter. It is incremented, then reset to 0 once past
                    // 80, but the frame drawn now still uses the old value, so 81 % 8 gives frame
                    // 1. Frames come from the winner's channel, with negative channels using 0.
                    // They fill the bottom eighth of the view across the key: a height of 800
                    // gives rows 700 to 800.
                    keysView.arrayPressed[longestNote.channel]?.get(longestNote.keyIndex)?.id =
                            keysView.arrayPressed[longestNote.channel]?.get(longestNote.keyIndex)?.id?.plus(1) ?: 0
                    keysView.arrayPressed[longestNote.channel]?.get(longestNote.keyIndex)?.id?.let { animationFrame ->
                        if (animationFrame > 80)
                            keysView.arrayPressed[longestNote.channel]?.get(longestNote.keyIndex)?.id = 0
                        val animationEffect = (if (longestNote.channel >= 0) longestNote.channel else 0)
                        val bitmapItem = arrayBitmapAnimations[animationEffect][animationFrame % 8]
                        val height = canvasHeight.toInt()
                        val bottom = height - height / 8
                        val dst = Rect(left.toInt(), bottom, right.toInt(), height)
                        //paint animation
                        canvas.drawBitmap(bitmapItem, null, dst, null)
                    }
                }
            }
        }
        canvas.restore()
        // Drawn after the restore with only the translation, at x = -xTranslation so it stays at
        // the left edge, a quarter of textSize above limit.
        if (showChords && textChord.isNotEmpty()) {
            canvas.save()
            canvas.scale(1f, 1f)
            canvas.translate(keysView.xTranslation, 0f)
            canvas.drawText(textChord, -keysView.xTranslation, limit - textSize / 4, paintTextToChords)
            canvas.restore()
        }
    }
    /**
     * Keeps keysView.xTranslation between width / scaleFactor - 50 keysWidth as the lower bound
     * and 2 keysWidth as the upper bound. Example: width 1400, scale 1 and keysWidth 100 give
     * -3600 to 200. If the lower bound exceeds the upper one, the second test runs last and the
     * upper bound wins.
     */
    fun clampXTranslation() {
        val maxTranslation = (width / scaleFactor) - keysWidth * 50
        val minTranslation = 2f * keysWidth
        if (keysView.xTranslation < maxTranslation)
            keysView.xTranslation = maxTranslation
        if (keysView.xTranslation > minTranslation)
            keysView.xTranslation = minTranslation

        keysView.xTranslation = keysView.xTranslation
    }
    /**
     * Callers here pass a channel number. It indexes arrayPaintNotes directly, so only 0 to 15 are
     * valid.
     */
    fun getNoteColor(noteIndex : Int) = arrayPaintNotes[noteIndex].color
    /**
     * Always returns true, so the view keeps receiving the rest of each gesture even when it
     * ignores an event. With translatingKeys set, nothing reaches the detectors. Otherwise, unless
     * translatingNotes is set, ACTION_DOWN decides for the whole gesture: only gestures that start
     * above the line go to the scale and gesture detectors. With translatingNotes set, every event
     * goes to the tap, scale and gesture detectors, in that order.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.y == null) return true
        when {
            !translatingKeys -> {
                if (!translatingNotes) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            translating = false
                            translating = event.y < limit

                        }
                    }
                    if (translating) {
                        scaleDetector?.onTouchEvent(event)
                        gestureDetector?.onTouchEvent(event)
                    }
                }
                else {
                    tapDetector?.onTouchEvent(event)
                    scaleDetector?.onTouchEvent(event)
                    gestureDetector?.onTouchEvent(event)
                }
            }
        }
        return true
    }
}
