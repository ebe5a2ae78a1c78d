package paywall2

import room.RoomBuilder

/**
 * toString prints "Error(...)" rather than the class name.
 */
data class ApiError(val code: Int, val message: String) : RoomBuilder() {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
