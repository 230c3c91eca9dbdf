/*
 * Opens the game's screens and checks the frames they draw and the files they save: the main menu,
 * the settings screen, the click GUI and the Elementa screen. Input is given as clicks, drags and
 * releases in scaled screen coordinates. Frame lines print rectangles by their corners and ARGB
 * colour, and text by its position and colour. To check kept state, a test plays a second run in
 * the same Game, which keeps the folder, so the files written by the first run are read back.
 */
package dev.sova.svsky

import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ScreensTest {
    @Test
    fun `main menu shows the splash text over the scrolling background instead of the panorama`() {
        val frames = Game("menu").play("menu\nwait 2\nwait 20").lines().filter { it.startsWith("[frame] ") }
        // 427x240 is the whole scaled screen, the same size as the background rectangle in the
        // click GUI frame.
        assertTrue("[frame] texture sv:textures/gui/scrolling_background.png 0 0 427x240 from 0.0,0.0 1215x683 of 1995.0x683.0" in frames)
        assertTrue(frames.any { it.endsWith("SVSky on top! (shadow)") })
        assertFalse(frames.any { "panorama" in it })
        val offset = frames.last { "scrolling_background" in it }.substringAfter("from ").substringBefore(',').toFloat()
        // After 22 ticks the last background frame must start more than 50 pixels into the
        // texture, which shows that it scrolls.
        assertTrue(offset > 50, "offset $offset")
    }

    @Test
    fun `settings screen switches, honours dependencies, sets the slider and keeps the values`() {
        // Trace: y 25 is row 2 and switches it on; y 95 (row 9) is ignored while row 6 is off;
        // after y 65 turns row 6 on, y 95 works. Likewise the first click on row 17 is ignored
        // until row 16 is on.
        val game = Game("settings")
        // Rows are 10 pixels high: 2 blocks in the way, 6 secret hider, 9 lever, 16 ghost blocks, 17 its range.
        val output = game.play(
            """
            /svsky
            wait 1
            click 100 25
            chat There are blocks in the way!
            click 100 95
            click 100 65
            click 100 95
            click 213 175
            click 100 165
            click 213 175
            wait 1
            """
        )
        // Blocks-in-the-way was on before this chat line, so the line is hidden.
        assertFalse("[chat] There are blocks in the way!" in output)
        val saved = File(game.dir, "config/sova.toml").readText()
        assertTrue("hide_lever_messages = true" in saved, saved)
        // x 213 is half of 426, the rightmost scaled x, so the slider lands midway between its min
        // and max, which the test expects to be 52.
        assertTrue("ghost_blocks_range = 52" in saved, saved)
        val restarted = game.play("/svsky\nwait 1")
        // A row's value is drawn at x 380, y row × 10 + 1: row 2 at 21 and row 17 at 171.
        assertTrue("[frame] text 380 21 #ffffffff ON" in restarted)
        assertTrue("[frame] text 380 171 #ffffffff 52" in restarted)
    }

    @Test
    fun `click GUI toggles, expands, selects, collapses, drags and keeps its state`() {
        val game = Game("clickgui")
        // Left click at y 80 turns Auto Harp on, right click expands it, and y 115 picks its
        // second mode. A right click on the Dungeons header collapses it. Then General is dragged
        // by 20 and 45 pixels.
        val output = game.play(
            """
            /svsky gui
            wait 1
            click 60 80
            click 60 80 1
            click 60 115
            click 210 55 1
            click 60 55
            drag 80 100
            release 80 100
            wait 1
            close
            """
        )
        assertTrue("[frame] text 55 56 #ffffffff General" in output)
        assertTrue("[frame] text 205 75 #ffffffff Party Info" in output)
        val state = File(game.dir, "config/svsky_gui.cfg").readText()
        // Dragging General by (20, 45) from its header at (50, 50) leaves it at (70, 95).
        assertTrue("{\"name\":\"General\",\"x\":70,\"y\":95,\"isExpanded\":true" in state, state)
        assertTrue("\"name\":\"Auto Harp\",\"enabled\":true,\"isExpanded\":true,\"selectedSubmodule\":1" in state, state)
        assertTrue("\"name\":\"Dungeons\",\"x\":200,\"y\":50,\"isExpanded\":false" in state, state)
        val frame = game.play("/svsky gui\nwait 1").lines().filter { it.startsWith("[frame] ") }
        // In the redrawn frame, the enabled Auto Harp row is drawn in #c864c8ff and the selected
        // Mode: Fast row in #9664c8ff, while the unselected mode keeps #c823232d.
        assertEquals(
            listOf(
                "rect 0 0 427 240 #c0101010",
                "rect 70 95 190 115 #c81e1e28", "text 75 101 #ffffffff General",
                "rect 70 115 190 133 #c864c8ff", "text 75 120 #ffffffff Auto Harp",
                "rect 80 133 190 149 #c823232d", "text 85 137 #ffffffff Mode: Normal",
                "rect 80 149 190 165 #9664c8ff", "text 85 153 #ffffffff Mode: Fast",
                "rect 200 50 320 70 #c81e1e28", "text 205 56 #ffffffff Dungeons",
            ),
            frame.map { it.removePrefix("[frame] ") }
        )
    }

    @Test
    fun `a click where two categories overlap reaches only the top one`() {
        val game = Game("clickgui-overlap")
        // Dungeons is dragged onto General, so the clicks at y 80 land where both overlap.
        game.play("/svsky gui\nwait 1\nclick 210 55\ndrag 60 55\nrelease 60 55\nclick 60 80\nclick 60 80 1\nclose")
        val state = File(game.dir, "config/svsky_gui.cfg").readText()
        // Auto Harp, under the moved Dungeons, is expected to stay off and collapsed, while Party
        // Info takes the click.
        assertTrue("\"name\":\"Auto Harp\",\"enabled\":false,\"isExpanded\":false" in state, state)
        assertTrue("\"name\":\"Party Info\",\"enabled\":true" in state, state)
    }

    @Test
    fun `Elementa screen centres Hello in the rounded rectangle`() {
        val output = Game("core").play("/svsky core\nwait 1")
        assertTrue("[frame] rect 400 150 500 200 #ff000000" in output)
        // For the expected 435.0, Hello must measure 30 pixels: x = 400 + (100 − 30) / 2 = 435,
        // and y = 150 + (50 − 9) / 2 = 170.5, with 9 the text height.
        assertTrue("[frame] text 435.0 170.5 #ffffffff Hello (shadow)" in output)
    }
}
