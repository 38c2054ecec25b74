package core

/** The value a Java lambda body returns where Kotlin returns Unit. */
object UnitValue
