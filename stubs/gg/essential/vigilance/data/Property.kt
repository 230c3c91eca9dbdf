// Stand-in for Vigilance's property annotation (see README).
package gg.essential.vigilance.data

@Target(AnnotationTarget.FIELD)
annotation class Property(
    val type: PropertyType,
    val name: String,
    val category: String,
    val subcategory: String = "",
    val description: String = "",
    val placeholder: String = "",
    val min: Int = 0,
    val max: Int = 0,
)

/**
 * Only two of Vigilance's property types.
 */
enum class PropertyType { SWITCH, SLIDER }
