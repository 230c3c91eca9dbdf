/*
 * Declares the mod's user settings as one Vigilance-backed singleton, saved to and loaded from a
 * TOML file. Each annotated var becomes one control in the settings screen, placed by its category
 * and subcategory strings, and its initializer gives the default value. The init block first links
 * child settings to parent switches and then calls initialize(), which must run last so that the
 * links are already registered when Vigilance sets up its property data.
 */
package dev.sova.svsky.core

import gg.essential.vigilance.Vigilant
import gg.essential.vigilance.data.Property
import gg.essential.vigilance.data.PropertyType

import java.io.File

/**
 * The path is relative, so the TOML file is created in the config folder under whatever directory
 * the game was started from.
 */
object Config : Vigilant(File("./config/sova.toml")) {
    @Property(
        type = PropertyType.SWITCH,
        name = "Toggle Auto Harp",
        category = "General",
        subcategory = "Harp",
        description = "Automatically completes the harp.",
        placeholder = "Open GUI"
    )
    var toggleAutoHarp: Boolean = false

    @Property(
        type = PropertyType.SWITCH,
        name = "Toggle Blocks In The Way Message Hider",
        category = "General",
        subcategory = "Teleporting",
        description = "Hides the message shown when teleporting into a block."
    )
    var toggleBlocksInTheWayMessageHider: Boolean = false

    /**
     * The description lists the shortened warp commands this switch covers; keep it in step with
     * whatever code reads this flag.
     */
    @Property(
        type = PropertyType.SWITCH,
        name = "Toggle Quick Warps",
        category = "General",
        subcategory = "Warps",
        description = "Shortens warp commands (/home, /park, gold, /dwarven, /hollows, /spider, /end, /nether, /rift, /bayou, /jerrys)"
    )
    var toggleQuickWarps: Boolean = false

    @Property(
        type = PropertyType.SWITCH,
        name = "Toggle Party Info",
        category = "Dungeons",
        subcategory = "Party Finder",
        description = "Displays information on users who join via party finder."
    )
    var togglePartyInfo: Boolean = false

    /**
     * Parent switch for the blessing, essence and lever hiders registered in the init block; they
     * follow its state.
     */
    @Property(
        type = PropertyType.SWITCH,
        name = "Toggle Secret Message Hider",
        category = "Dungeons",
        subcategory = "Secrets",
        description = "Hides the message shown when obtaining secrets."
    )
    var toggleSecretMessageHider: Boolean = false

    @Property(
        type = PropertyType.SWITCH,
        name = "Hide Blessing Messages",
        category = "Dungeons",
        subcategory = "Secrets",
        description = "Hides the message shown when obtaining blessings."
    )
    var hideBlessingMessages: Boolean = false
    @Property(
        type = PropertyType.SWITCH,
        name = "Hide Essence Messages",
        category = "Dungeons",
        subcategory = "Secrets",
        description = "Hides the message shown when obtaining essence."
    )
    var hideEssenceMessages: Boolean = false
    @Property(
        type = PropertyType.SWITCH,
        name = "Hide Lever Messages",
        category = "Dungeons",
        subcategory = "Secrets",
        description = "Hides the message shown when interacting with levers."
    )
    var hideLeverMessages: Boolean = false

    /**
     * Parent switch for the pickup and instructions hiders registered in the init block.
     */
    @Property(
        type = PropertyType.SWITCH,
        name = "Hide Door Messages",
        category = "Dungeons",
        subcategory = "Misc",
        description = "Hides the messages shown when a door key is obtained."
    )
    var hideDoorMessages: Boolean = false

    @Property(
        type = PropertyType.SWITCH,
        name = "Hide Door Pickup Messages",
        category = "Dungeons",
        subcategory = "Misc",
        description = "Hides the messages shown when a door key is picked up by a player."
    )
    var hideDoorPickupMessages: Boolean = false

    @Property(
        type = PropertyType.SWITCH,
        name = "Hide Door Instructions Messages",
        category = "Dungeons",
        subcategory = "Misc",
        description = "Hides the instructions shown when a door key is picked up."
    )
    var hideDoorInstructionsMessages: Boolean = false

    @Property(
        type = PropertyType.SWITCH,
        name = "Hide Superboom Messages",
        category = "Dungeons",
        subcategory = "Misc",
        description = "Hides the messages shown when superboom is obtained."
    )
    var hideSuperboomMessages: Boolean = false

    @Property(
        type = PropertyType.SWITCH,
        name = "Toggle Unopened Chest In Dungeon Hub",
        category = "Dungeons",
        subcategory = "Chests",
        description = "Provides an overlay to display unopened chests from croesus."
    )
    var toggleDhubChests: Boolean = false

    @Property(
        type = PropertyType.SWITCH,
        name = "Toggle FF Timer",
        category = "Dungeons",
        subcategory = "F3",
        description = "Tells you when to fire freeze during the professor boss."
    )
    var toggleFFTimer: Boolean = false

    /**
     * Parent switch for both the range slider and the spam switch below.
     */
    @Property(
        type = PropertyType.SWITCH,
        name = "Toggle Ghost Blocks",
        category = "Dungeons",
        subcategory = "Ghost Blocks",
        description = "Allows you to turn blocks to air with a key (set in game settings)."
    )
    var toggleGhostBlocks: Boolean = false

    /**
     * The slider only offers values from 4 to 100; the default of 8 sits inside that range.
     */
    @Property(
        type = PropertyType.SLIDER,
        name = "Ghost Blocks Range",
        category = "Dungeons",
        subcategory = "Ghost Blocks",
        description = "Sets the range to ghost block.",
        min = 4, max = 100
    )
    var ghostBlocksSlider: Int = 8

    @Property(
        type = PropertyType.SWITCH,
        name = "Toggle Spam Ghost Blocks",
        category = "Dungeons",
        subcategory = "Ghost Blocks",
        description = "Spams ghost blocks."
    )
    var toggleGhostBlocksSpam: Boolean = false


    /**
     * Parent switch for the polished diorite option below, which adds to this one rather than
     * replacing it.
     */
    @Property(
        type = PropertyType.SWITCH,
        name = "Toggle Fuck Diorite",
        category = "F7",
        subcategory = "Misc",
        description = "Replaces diorite with glass (may cause performance issues on trash computers)."
    )
    var toggleFuckDiorite: Boolean = false

    @Property(
        type = PropertyType.SWITCH,
        name = "Fuck Polished Diorite",
        category = "F7",
        subcategory = "Misc",
        description = "Replaces polished diorite with glass, in addition to normal diorite (may cause even worse performance issues on trash computers)."
    )
    var polishedDioriteToGlass: Boolean = false


    @Property(
        type = PropertyType.SWITCH,
        name = "Toggle Sugar To Cocaine",
        category = "Jokes",
        subcategory = "Words",
        description = "Replaces the word sugar with cocaine."
    )
    var toggleSugarToCocaine: Boolean = false

    /**
     * Add any random dependencies needed here, it's useful for logic like:
     *
     * [r] Thing
     * |
     * |[ ] Other thing
     */
    init {
        // Each addDependency(child, parent) call names the child first and the parent switch
        // second, and the child is only usable in the settings screen while the parent is on. The
        // arguments are field names given as strings, so renaming a property such as
        // hideBlessingMessages means updating its string here too.
        addDependency("hideBlessingMessages", "toggleSecretMessageHider")
        addDependency("hideEssenceMessages", "toggleSecretMessageHider")
        addDependency("hideLeverMessages", "toggleSecretMessageHider")

        // Both door hiders hang off hideDoorMessages, so turning that off leaves them inactive in
        // the screen.
        addDependency("hideDoorPickupMessages", "hideDoorMessages")
        addDependency("hideDoorInstructionsMessages", "hideDoorMessages")

        // A dependency can also gate a non-switch control: the Int range slider follows
        // toggleGhostBlocks like the spam switch does.
        addDependency("ghostBlocksSlider", "toggleGhostBlocks")
        addDependency("toggleGhostBlocksSpam", "toggleGhostBlocks")

        // Polished diorite replacement is only available once plain diorite replacement is
        // switched on.
        addDependency("polishedDioriteToGlass", "toggleFuckDiorite")

        // initialize() comes after every addDependency call; it is what makes Vigilance take up
        // the declared properties and their saved values.
        initialize()
    }
}
