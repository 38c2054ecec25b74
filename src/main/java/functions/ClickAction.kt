package functions

/** A click handler written in Java; its result is ignored. */
interface ClickAction : () -> Any?
