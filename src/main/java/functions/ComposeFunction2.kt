package functions

/** The body of a ComposableLambda: invoked with the Composer and the changed flags. */
interface ComposeFunction2 : (Any?, Any?) -> Any?
