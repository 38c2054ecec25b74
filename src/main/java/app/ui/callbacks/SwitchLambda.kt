/*
 * Packs many stateless one-argument callbacks into one ResultAction. caseId picks a branch of
 * invoke, which casts obj to what that branch needs and then either returns a value or changes obj
 * and ends with Unit. The branches cover serializer lookup, JSON text, hex formatting,
 * quarter-size arithmetic, navigation options and screen transitions.
 */
package app.ui.callbacks

import reflection.KClassHolder
import serializers.ClassSerializerHolder
import descriptors.SerialDescriptorBuilder
import serialization.TypeUtils
import json.JsonDescriptorBuilder
import json.JsonElement
import json.JsonElementFactory
import writers.JsonStringWriter
import util.ContextUtils
import items.NumberSettingItem
import states.RecordingState
import support.PairHolder
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavOptionsBuilder
import functions.ResultAction

// Shared stateless callback; caseId selects which behaviour runs.
class SwitchLambda(private val caseId: Int) : ResultAction {


    override fun invoke(obj: Any?): Any? {
        // Any caseId above 28 or below 0 reaches the else branch, which is an exit transition.
        when (caseId) {
        0 -> {
            obj as AboutItemCardKt
            return obj.iterator()
        }
        1 -> {
            return (obj as PairHolder).second
        }
        2 -> { return obj == null }
        3 -> {
            obj as KClassHolder
            val cx =  NumberSettingItem.findSerializer(obj)
            // A serializer found by NumberSettingItem.findSerializer wins. Otherwise a
            // ClassSerializerHolder is built only if TypeUtils.isSerializable accepts the class,
            // and null means neither applies.
            return if (cx != null) cx else {
                if (TypeUtils.isSerializable(obj)) { ClassSerializerHolder(obj) } else { null }
            }
        }
        4 -> {
            obj as KClassHolder
            val cz = NumberSettingItem.findSerializer(obj)
            val cy = if (cz != null) cz else {
                if (TypeUtils.isSerializable(obj)) { ClassSerializerHolder(obj) } else { null }
            }
            // Runs the same lookup as case 3, then passes a found serializer through
            // ContextUtils.wrap, while null stays null.
            return if (cy != null) ContextUtils.wrap(cy) else { null }
        }
         5 -> {
            obj as SerialDescriptorBuilder
            // Five elements are added in this fixed order, each with a JsonDescriptorBuilder over
            // a JsonElementFactory chosen by its argument.
            obj.element("JsonPrimitive", JsonDescriptorBuilder(JsonElementFactory(0)))
            obj.element("JsonNull", JsonDescriptorBuilder(JsonElementFactory(1)))
            obj.element("JsonLiteral", JsonDescriptorBuilder(JsonElementFactory(2)))
            obj.element("JsonObject", JsonDescriptorBuilder(JsonElementFactory(3)))
            obj.element("JsonArray", JsonDescriptorBuilder(JsonElementFactory(4)))
        }
        6 -> {
            val entry = obj as Map.Entry<*, *>
            val blob = entry.key as String
            val value = entry.value as JsonElement
            val sb = StringBuilder()
            // The key is written through printQuoted, then a colon and the value's toString
            // follow, which gives the text of one object member.
            JsonStringWriter.printQuoted(blob, sb)
            sb.append(':').append(value)
            return sb.toString()
        }
        7 -> {
            // Gives lowercase two-digit hex. The Byte is formatted unsigned, so 10 gives 0a and -1
            // gives ff.
            return (String.format("%02x", obj as Byte))
        }
        8 -> {
            // Gives the uppercase form, so 10 gives 0A and -1 gives FF.
            return (String.format("%02X", obj as Byte))
        }
        9 -> {
            return (String.format("%02x", obj as Byte))
        }
        10 -> {
            obj as RecordingState
        }
        11 -> {
            val scope = obj as AnimatedContentTransitionScope<*>
            // Slides in leftward from a quarter of the full offset while fading in, so content 400
            // pixels wide starts 100 pixels from its place.
            return (scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    initialOffset = { it / 4 }) + fadeIn())
        }
        12 -> {
            val scope = obj as AnimatedContentTransitionScope<*>
            // Slides out rightward by a quarter of the offset while fading out, mirroring case 11.
            return (scope.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    targetOffset = { it / 4 }) + fadeOut())
        }
        13 -> {
            val i = obj as Int
            // Integer division truncates toward zero, so 10 gives 2 and -10 gives -2. Cases 14 to
            // 22 do the same.
            return i / 4
        }
        14 -> {
            val i = obj as Int
            return i / 4
        }
        15 -> {
            val i = obj as Int
            return i / 4
        }
        16 -> {
            val i = obj as Int
            return i / 4
        }
        17 -> {
            val i = obj as Int
            return i / 4
        }
        18 -> {
            val i = obj as Int
            return i / 4
        }
        19 -> {
            val i = obj as Int
            return i / 4
        }
        20 -> {
            val i = obj as Int
            return i / 4
        }
        21 -> {
            val i = obj as Int
            return i / 4
        }
        22 -> {
            val i = obj as Int
            return i / 4
        }
        23 -> {
            val b = obj as NavOptionsBuilder
            // launchSingleTop avoids stacking a second copy of a destination already on top, and
            // restoreState brings back state saved for it earlier.
            b.launchSingleTop = true
            b.restoreState = true
        }
        24 -> {
            val scope = obj as AnimatedContentTransitionScope<*>
            // Reverses the pair in cases 11 and 12: this one enters sliding right, and case 25
            // exits sliding left.
            return (scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    initialOffset = { it / 4 }) + fadeIn())
        }
        25 -> {
            val scope = obj as AnimatedContentTransitionScope<*>
            return (scope.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    targetOffset = { it / 4 }) + fadeOut())
        }
        26 -> {
            val scope = obj as AnimatedContentTransitionScope<*>
            // Cases 26 to 28 and else repeat the direction pattern of cases 11 and 12.
            return (scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    initialOffset = { it / 4 }) + fadeIn())
        }
        27 -> {
            val scope = obj as AnimatedContentTransitionScope<*>
            return (scope.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    targetOffset = { it / 4 }) + fadeOut())
        }
        28 -> {
            val scope = obj as AnimatedContentTransitionScope<*>
            return (scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    initialOffset = { it / 4 }) + fadeIn())
        }
        else -> {
            val scope = obj as AnimatedContentTransitionScope<*>
            return (scope.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    targetOffset = { it / 4 }) + fadeOut())
        }
        }
        // Cases 5, 10 and 23 end here with Unit.
        return Unit
    }
}
