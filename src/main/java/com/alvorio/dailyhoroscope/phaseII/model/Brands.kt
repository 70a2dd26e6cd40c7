/*
 * Wraps one list of strings; because the field is a var, callers can replace the whole list.
 */
package com.alvorio.dailyhoroscope.phaseII.model

data class Brands(var url:List<String>)
