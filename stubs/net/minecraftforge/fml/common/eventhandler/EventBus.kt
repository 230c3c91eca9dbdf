// Stand-in for Forge's event bus (see README): register finds an object's @SubscribeEvent methods,
// post hands an event to each of them whose parameter type it is.
package net.minecraftforge.fml.common.eventhandler

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

annotation class SubscribeEvent

open class Event {
    var isCanceled = false
}

class EventBus {
    private val listeners = LinkedHashMap<Any, List<Method>>()

    fun register(target: Any) {
        listeners.getOrPut(target) {
            target.javaClass.methods.filter { it.isAnnotationPresent(SubscribeEvent::class.java) && it.parameterCount == 1 }
        }
    }

    /** Gives true when a handler cancelled the event. */
    fun post(event: Event): Boolean {
        for ((target, methods) in listeners.entries.toList()) {
            for (method in methods) {
                if (!method.parameterTypes[0].isInstance(event)) continue
                try {
                    method.invoke(target, event)
                } catch (e: InvocationTargetException) {
                    throw e.cause ?: e
                }
            }
        }
        return event.isCanceled
    }
}
