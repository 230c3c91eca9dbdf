/*
 * Drives each feature through console lines played into the game and checks what it printed:
 * clicks, drawn frames, block states, tooltips and sent commands. Each test turns settings on by
 * name through Game, plays lines such as chest, slot, pos, block, key and wait, then filters the
 * output by its bracketed prefix.
 */
package dev.sova.svsky

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * sections splits on the echoed "[chat] -- " marker, so each name maps to the non-empty lines
 * after its marker, up to the next marker; anything printed before the first marker is dropped.
 */
class FeaturesTest {
    /** What the game printed after each "chat -- NAME" line of [input], by NAME. */
    private fun sections(output: String) = output.split("[chat] -- ").drop(1)
        .associate { it.substringBefore('\n') to it.substringAfter('\n').lines().filter(String::isNotEmpty) }

    @Test
    fun `Auto Harp middle-clicks quartz blocks once per change of the notes`() {
        val output = Game("harp").switchOn("Toggle Auto Harp").play(
            """
            chest Harp - Amazing Grace
            slot 0 white_wool
            slot 37 quartz_block
            slot 40 quartz_block
            slot 41 stone
            chat -- first
            wait 1
            chat -- again
            wait 1
            chat -- change
            slot 9 white_wool
            wait 1
            chat -- other chest
            chest Chest
            slot 0 white_wool
            slot 37 quartz_block
            wait 1
            """
        )
        // Window 1 is the harp chest; button 2 with mode 3 is the middle click the test name
        // speaks of, and stone at slot 41 gets none.
        val clicks = listOf("[click] window 1 slot 37 button 2 mode 3", "[click] window 1 slot 40 button 2 mode 3")
        val printed = sections(output).mapValues { (_, lines) -> lines.filter { it.startsWith("[click]") } }
        // Trace: "first" clicks both quartz slots; "again", with nothing changed, clicks nothing;
        // changing slot 9 makes "change" click both again; a chest titled Chest gives no clicks
        // even with the same quartz.
        assertEquals(mapOf("first" to clicks, "again" to emptyList(), "change" to clicks, "other chest" to emptyList()), printed)
    }

    @Test
    fun `Dungeon Hub shows the unclaimed chest count from the tab list`() {
        val output = Game("dhub").switchOn("Toggle Unopened Chest In Dungeon Hub").play(
            """
            chat -- elsewhere
            tab Unclaimed chests: 3
            wait 20
            chat -- hub
            tab Area: Dungeon Hub
            wait 20
            """
        )
        // The line counts as shown only with the colour codes and the count 3 from the tab line,
        // and only after the area line says Dungeon Hub.
        val shown = sections(output).mapValues { (_, lines) -> lines.any { "§eUnclaimed Chests: §63" in it } }
        assertEquals(mapOf("elsewhere" to false, "hub" to true), shown)
    }

    @Test
    fun `FF timer counts down to GO on the Professor's line, then the title goes away`() {
        // A text frame keeps what follows its colour, without the shadow suffix; a frame with no
        // colour, such as "[frame] (empty)", is kept whole by substringAfter and loses its prefix
        // on the next line.
        val frames = Game("fftimer").switchOn("Toggle FF Timer").play(
            "chat §c[BOSS] The Professor: Oh? You found my Guardians' one weakness?\nwait 170"
        ).lines().filter { it.startsWith("[frame]") }.map { it.substringAfter("#ffffffff ").removeSuffix(" (shadow)") }
        // Empty frames drawn before the Professor's line are dropped, so the list starts at the
        // countdown; the trailing "(empty)" shows that the title is cleared after GO.
        assertEquals((5 downTo 1).map { "§c§lFF in $it..." } + listOf("§a§lGO!", "(empty)"),
            frames.map { it.substringAfter("[frame] ") }.dropWhile { it == "(empty)" })
    }

    @Test
    fun `Ghost Blocks turns the looked-at block within range to air`() {
        // The player stands at the origin facing along z, with stone at z 3, 4 and 20. One press
        // clears only the nearest block. After the key is released and the player moves to z 11, a
        // new press leaves the block at z 20, nine blocks ahead, as stone.
        val output = Game("ghost").switchOn("Toggle Ghost Blocks").play(
            """
            pos 0 0 0 0 0
            block 0 1 3 stone
            block 0 1 4 stone
            block 0 1 20 stone
            key G down
            wait 2
            block 0 1 3
            block 0 1 4
            key G up
            pos 0 0 11 0 0
            key G down
            wait 1
            block 0 1 20
            """
        )
        // The block queries print in script order, so the expected run is contiguous: z 3 turned
        // to air while z 4 behind it and the distant z 20 stayed stone.
        assertTrue("[block] 0 1 3 air:0\n[block] 0 1 4 stone:0\n[block] 0 1 20 stone:0" in output, output)
    }

    @Test
    fun `Ghost Blocks in spam mode clears one block a tick while the key is held`() {
        val output = Game("ghostspam").switchOn("Toggle Ghost Blocks", "Toggle Spam Ghost Blocks").play(
            "pos 0 0 0 0 0\nblock 0 1 3 stone\nblock 0 1 4 stone\nkey G down\nwait 2\nblock 0 1 3\nblock 0 1 4"
        )
        // Holding the key for two ticks clears both blocks in a row, one a tick, where the plain
        // mode cleared one.
        assertTrue("[block] 0 1 3 air:0\n[block] 0 1 4 air:0" in output, output)
    }

    /**
     * Sets the floor through the sidebar and places diorite (stone:3) and polished diorite
     * (stone:4). Only the block queries after the "after" marker, which follow Maxor's line, are
     * returned.
     */
    private fun diorite(floor: String, vararg switches: String) = Game("diorite").switchOn(*switches).play(
        """
        sidebar   The Catacombs ($floor)
        pos 0 10 0
        block 1 10 1 stone:3
        block 2 10 1 stone:4
        chat -- after
        chat [BOSS] Maxor: DON'T DISAPPOINT ME, I HAVEN'T HAD A GOOD FIGHT IN A WHILE.
        block 1 10 1
        block 2 10 1
        """
    ).substringAfter("[chat] -- after\n").lines().filter { it.startsWith("[block]") }

    @Test
    fun `diorite turns to glass on floor 7 at Maxor's line`() {
        // Without the polished switch only stone:3 turns to glass.
        assertEquals(listOf("[block] 1 10 1 glass:0", "[block] 2 10 1 stone:4"), diorite("F7", "Toggle Fuck Diorite"))
        assertEquals(listOf("[block] 1 10 1 glass:0", "[block] 2 10 1 glass:0"),
            diorite("F7", "Toggle Fuck Diorite", "Fuck Polished Diorite"))
        // On F6 neither block changes, even with the switch on.
        assertEquals(listOf("[block] 1 10 1 stone:3", "[block] 2 10 1 stone:4"), diorite("F6", "Toggle Fuck Diorite"))
    }

    @Test
    fun `sugar becomes cocaine in tooltips and the held item's name, keeping its colour`() {
        // The name is upper case in colour §6, and the expected "Bag of Cocaine" keeps §6, so the
        // swap ignores case and leaves the colour code.
        val input = "hold sugar §6Bag of SUGAR\ntooltip\nwait 2"
        val on = Game("sugar").switchOn("Toggle Sugar To Cocaine").play(input)
        assertTrue("[tooltip] §6Bag of Cocaine" in on)
        assertTrue("[frame] text 180.0 200.0 #ffffffff §6Bag of Cocaine (shadow)" in on)
        // A new Game with the same name wipes the folder, so this run has no config and the switch
        // is off.
        val off = Game("sugar").play(input)
        assertTrue("[tooltip] §6Bag of SUGAR" in off)
        assertFalse("Cocaine" in off)
    }

    @Test
    fun `Quick Warps send warp commands only while the switch is on`() {
        val input = "/home\n/jerrys\n/hub"
        // /hub is not in QuickWarp.warps, so it goes out unchanged with the switch on or off.
        assertEquals(listOf("[sent] /warp home", "[sent] /warp jerrys", "[sent] /hub"),
            Game("warps").switchOn("Toggle Quick Warps").play(input).lines().filter { it.startsWith("[sent]") })
        // With the switch off, the warp names are sent as typed.
        assertEquals(listOf("[sent] /home", "[sent] /jerrys", "[sent] /hub"),
            Game("warps").play(input).lines().filter { it.startsWith("[sent]") })
    }
}
