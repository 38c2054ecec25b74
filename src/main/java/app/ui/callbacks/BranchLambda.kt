/*
 * Packs many unrelated one-argument callbacks into one ResultAction. caseId picks a branch of
 * invoke, which casts the captured target and the argument obj to the types that branch needs and
 * then acts on them. Some branches return a value, such as descriptor text or a player view. The
 * rest work through side effects on models, views, preferences, dialogs or descriptor builders and
 * end in the shared return of Unit. A caseId that does not fit the real types of target or obj
 * fails with a ClassCastException only when invoke runs.
 */
package app.ui.callbacks

import coroutines.ContextHolder
import coroutines.CoroutineLauncher
import dispatchers.DefaultDispatcher
import serialization.IndexedDescriptor
import serialization.PrimitiveDescriptors
import serialization.ReceiverHolder
import serialization.TripleSerializer
import android.view.View
import android.widget.Toast
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavHostController
import com.google.android.material.snackbar.Snackbar
import com.bradelin.recordelf.R
import com.bradelin.recordelf.ui.models.RecorderModel
import com.bradelin.recordelf.ui.models.ThemeModel
import com.bradelin.recordelf.ui.models.TrimmerModel
import com.bradelin.recordelf.ui.views.VideoViewDisposable
import com.thsseek.shared.subscribe.RestoreFragment
import com.thsseek.shared.ui.base.BaseActivity
import com.thsseek.shared.ui.dialog.ProgressBottomDialog
import preferences.PrefsHolder
import sequences.ItemLookup
import descriptors.EnumDescriptor
import descriptors.SerialDescriptorBuilder
import descriptors.StringKind
import messages.MessageType
import messages.ToastMessage
import serializers.ClassSerializerHolder
import dialogs.DialogHolder
import dialogs.ProgressCoroutine
import restore.RestoreState
import bindings.ViewHolderBinding
import states.RecordingState
import states.ThemeMode
import support.ElementDescriptorFactory
import support.PairHolder
import support.SelfReferenceCollection
import support.SelfReferenceMap
import routes.NavDestination
import routes.NavigationHelper
import functions.ResultAction

// Shared callback; caseId selects which behaviour runs on the captured target.
class BranchLambda(private val target: Any?, private val caseId: Int) : ResultAction {

    /**
     * This constructor fixes caseId at 0. The target is then a function that is called with no
     * arguments, and obj is ignored.
     */
    constructor(action: () -> Any?) : this(action, 0)

    /**
     * Any caseId without its own branch, negative ones included, reaches the else branch, which
     * treats target as an ExoPlayer.
     */
    override fun invoke(obj: Any?): Any? {
        when (caseId) {
        0 -> {
            return (target as () -> Any?).invoke()
        }
        1 -> {
            // The pair is split so that first and second become the two arguments of the captured
            // function, in that order.
            val pair = obj as PairHolder
            return (target as (Any?, Any?) -> Any?).invoke(pair.first, pair.second)
        }
        2 -> {
            return (target as ItemLookup).lookup(obj as Int)
        }
        3 -> {
            obj as SerialDescriptorBuilder
            val poly = target as ClassSerializerHolder
            // Two elements are added in order: a string "type", then a "value" whose serial name
            // holds the class's simple name. For a class Shape it reads
            // kotlinx.serialization.Polymorphic<Shape>, and a null simpleName gives
            // Polymorphic<null>.
            obj.element("type", PrimitiveDescriptors.stringDescriptor)
            obj.element("value", ElementDescriptorFactory.describe("kotlinx.serialization.Polymorphic<${poly.kClass.simpleName}>", StringKind.STRING))
        }
        4 -> {
            val state = obj as RestoreState?
            val fragment = target as RestoreFragment
            // A null state, or one not yet restored, leaves the back stack alone. Only a restored
            // state pops the parent fragment manager's back stack.
            if (state?.restored == true) {
                fragment.parentFragmentManager.popBackStack()
            }

        }
        5 -> {
            val index = obj as Int
            val enum = target as EnumDescriptor
            // An index outside elementNames throws. For an element named id whose descriptor has
            // serial name kotlin.Int, the result is "id: kotlin.Int".
            return enum.elementNames[index] + ": " + enum.elementDescriptors[index].serialName
        }
        6 -> {
            val wrapper = obj as ToastMessage?
            val activity = target as BaseActivity
            if (wrapper != null) {
                // A message is shown only once.
                val message =
                    if (wrapper.handled) null else {
                        // Setting handled on the first pass makes a later call with the same
                        // wrapper take the null path.
                        wrapper.handled = true
                        wrapper.message
                    }
                if (message != null) {
                    when (message.type) {
                        // The short toast reads the string resource resId, while the long toast
                        // below shows the raw text.
                        MessageType.LENGTH_SHORT -> {
                            Toast.makeText(
                                activity,
                                message.resId,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        MessageType.LENGTH_LONG -> {
                            Toast.makeText(
                                activity,
                                message.text,
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        MessageType.SNACKBAR_SHORT -> {
                            Snackbar.make(activity.window.decorView.findViewById(android.R.id.content), message.resId, Snackbar.LENGTH_SHORT).show()
                        }

                        MessageType.SNACKBAR_LONG -> {
                            // text must be non-null for this type, or !! throws a
                            // NullPointerException.
                            Snackbar.make(activity.window.decorView.findViewById(android.R.id.content), message.text!!, Snackbar.LENGTH_LONG).show()
                        }

                        MessageType.DIALOG_BOTTOM -> {
                            val holder = DialogHolder.store.dialogHolder()
                            if (holder != null) {
                                val msg = activity.resources.getString(R.string.restoring)
                                try {
                                    val dialog = holder.dialog
                                    // A dialog still on screen is dismissed and cleared before its
                                    // replacement is built, so the old one is not left showing
                                    // beside the new one.
                                    if (dialog != null && dialog.isShowing) {
                                        dialog.dismiss()
                                        holder.dialog = null
                                    }
                                    // The new dialog shows the restoring string and is stored in
                                    // the holder before show is called.
                                    holder.dialog = ProgressBottomDialog(activity).apply {
                                        binding.messageView.text = msg
                                    }
                                    holder.dialog!!.show()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        MessageType.DIALOG_CENTER -> {
                            val holder = DialogHolder.store.dialogHolder()
                            if (holder != null) {
                                // No dialog is built here. A coroutine is launched with a
                                // ProgressCoroutine made from the holder as its block, on a scope
                                // made from ContextHolder(null) and DefaultDispatcher.dispatcher.
                                CoroutineLauncher.launch(
                                    CoroutineLauncher.scope(
                                        ContextHolder(null) + DefaultDispatcher.dispatcher
                                    ),
                                    block = ProgressCoroutine(holder, null)
                                )
                            }
                        }

                        MessageType.DISMISS,
                        MessageType.NONE -> {}
                    }
                }
            }

        }
        7 -> {
            obj as SerialDescriptorBuilder
            target as ReceiverHolder
        }
        8 -> {
            val index = obj as Int
            val desc = target as IndexedDescriptor
            // Gives the same text form as case 5, but the element descriptor comes from
            // getElementDescriptor(index).
            return desc.elementNames[index] + ": " + desc.getElementDescriptor(index).serialName
        }
        9 -> {
            obj as SerialDescriptorBuilder
            val triple = target as TripleSerializer
            // The elements are added in the order first, second, third, each with the descriptor
            // of the matching serializer of the triple.
            obj.element("first", triple.first.descriptor)
            obj.element("second", triple.second.descriptor)
            obj.element("third", triple.third.descriptor)
        }
        10 -> {
            val boolean = obj as Boolean
            val holder = target as ViewHolderBinding
            // true makes the view INVISIBLE, which keeps its layout space, and false makes it
            // VISIBLE.
            holder.view.visibility = if (boolean) View.INVISIBLE else View.VISIBLE
        }
        11 -> {
            // An element that is this very collection prints as a marker instead of calling
            // toString on the collection again, which would recurse. A null element prints as
            // null.
            return if (obj === target as SelfReferenceCollection) "(this Collection)" else obj.toString()
        }
        12 -> {
            val entry = obj as Map.Entry<*, *>
            val container = target as SelfReferenceMap
            val key = entry.key
            // Key and value are each checked by identity against the map, so an entry mapping the
            // map to 5 prints as (this Map)=5.
            val key2 = if (key === container) "(this Map)" else key.toString()
            val value = entry.value
            return StringBuilder()
                .append(key2)
                .append('=')
                .append(if (value === container) "(this Map)" else value.toString())
                .toString()
        }
        13 -> {
            val destination = obj as NavDestination
            val controller = target as NavHostController
            NavigationHelper.navigate(controller, destination.route)
        }
        14 -> {
            val scope = obj as SemanticsPropertyReceiver
            // target must be a String, and it becomes the semantics content description of the
            // receiver.
            scope.contentDescription = target as String
        }
         15 -> {
            val state = obj as RecordingState
            val model = target as RecorderModel
            model.recordingState.value = state
        }
        16 -> {
            val index = obj as Int
            // index selects by the declaration order of ThemeMode. An out-of-range index throws
            // before the model or the preferences change.
            val mode = ThemeMode.entries.toTypedArray()[index]
            val model = target as ThemeModel
            model.themeMode.value = mode
            // The mode's name is saved under the key themeMode only after the model already holds
            // the new mode.
            val prefs = PrefsHolder.prefs.edit()
            prefs.putString("themeMode", ThemeMode.entries[index].name)
            prefs.apply()
        }
        17 -> {
            val ctx = obj as android.content.Context
            val view = androidx.media3.ui.PlayerView(ctx)
            view.setPlayer((target as TrimmerModel).player)
            // The built-in playback controls are hidden, and the new view is returned for the
            // caller to place.
            view.setUseController(false)
            return view
        }

        else -> {
            return VideoViewDisposable(target as ExoPlayer)
        }
        } // end when
        // Branches that do not return a value end here with Unit.
        return Unit
    }
}
