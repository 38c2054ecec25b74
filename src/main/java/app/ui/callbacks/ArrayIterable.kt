/*
 * Iterates a source whose runtime type is named by kind. Each call to iterator casts the source to
 * that type and returns a new iterator, so a kind that does not match the source fails with a
 * ClassCastException only once iteration starts.
 */
package app.ui.callbacks

import sequences.ChainedIterator
import descriptors.ArrayIteratorWrapper
import serialization.ElementSequence

// Iterable over the source; kind tells what the source is.
class ArrayIterable(private val source: Any?, private val kind: Int) : Iterable<Any?> {

     override fun iterator(): Iterator<Any?> {
        // Values 0 to 6 each pick one cast, and any other kind goes to the ArrayWrapper branch.
        when (kind) {
            0  -> {
                return ChainedIterator(source as ItemSequence)
            }
            1  -> {
                return ArrayIteratorWrapper(source as ElementSequence)
            }
            2  -> { return (source as Array<*>).iterator()}
            3  -> { return (source as IntArray).iterator() }
            4  -> { return (source as LongArray).iterator() }
            5  -> {
                return ArrayIteratorWrapper (source as FloatArray )
            }
            6  -> {
                    return ArrayIteratorWrapper(source as DoubleArray)
                }

             else  -> {return  ArrayIterator((source as ArrayWrapper).array.iterator()) }
        }

    }


}
