/*
 * Holds a single fixed string property and has no behavior.
 */
package com.syvitra.education

class TestLin {
    val sd :String = "ss";
}
