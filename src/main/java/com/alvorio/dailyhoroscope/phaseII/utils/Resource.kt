package com.alvorio.dailyhoroscope.phaseII.utils

/**
 * Value equality over status, data and message. hashCode mixes the same fields, treating null as
 * 0, so equal instances hash equally.
 */
// The Java observers read the fields directly; Kotlin callers often leave out the message.
class Resource<T>(@JvmField val status: Status, @JvmField val data: T?, @JvmField val message: String? = null) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Resource<*>) return false
    if (status != other.status) return false
    if (data != other.data) return false
    if (message != other.message) return false
    return true
  }

  override fun hashCode(): Int {
    var result = status.hashCode()
    result = 31 * result + (data?.hashCode() ?: 0)
    result = 31 * result + (message?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Resource(status=$status, data=$data, message=$message)"
  }
}
