/*
 * Exposes user profile fields, the token and several flags as properties backed by the shared
 * default MMKV. Every get and set goes straight to MMKV, with no in-memory copy. The first
 * property access creates MMKV.defaultMMKV(), so MMKV must be initialized before then.
 */
package app.session

import com.tencent.mmkv.MMKV

object UserStorage : StorageHolder {
    private const val PASSWORD_KEY = "password"
    private const val AVATAR_KEY = "avatar"
    private const val SEX_KEY = "sex"
    private const val NICKNAME_KEY = "nickname"
    private const val READ_KEY = "read"
    private const val GAME_LOCK_STATUS_KEY = "gameLockStatus"
    private const val ID_CARD_KEY = "idCard"
    private const val ID_CARD_NAME_KEY = "idcardname"
    private const val PASS_VERIFY_KEY = "isPassVerify"

    /**
     * Looked up on each access, and it yields the single instance held in
     * StorageHolder.DefaultMmkvHolder.
     */
    val mmkv: MMKV get() = StorageHolder.MmkvAccessor.getMmkv(this)

    /**
     * An id that was never stored reads as MMKV's default of 0, the same value as a stored 0.
     */
    var userId: Int
        get() = mmkv.decodeInt("userId")
        set(value) {
            mmkv.encode("userId", value)
        }

    /**
     * A string key that was never written reads back as null.
     */
    var phone: String?
        get() = mmkv.decodeString("phone")
        set(value) {
            mmkv.encode("phone", value)
        }

    var userName: String?
        get() = mmkv.decodeString("userName")
        set(value) {
            mmkv.encode("userName", value)
        }

    var password: String?
        get() = mmkv.decodeString(PASSWORD_KEY)
        set(value) {
            mmkv.encode(PASSWORD_KEY, value)
        }

    /**
     * Stored under the avatar key rather than a key named after the property. Renaming a key
     * leaves values saved under the old key unreadable.
     */
    var headImg: String?
        get() = mmkv.decodeString(AVATAR_KEY)
        set(value) {
            mmkv.encode(AVATAR_KEY, value)
        }

    var nickname: String?
        get() = mmkv.decodeString(NICKNAME_KEY)
        set(value) {
            mmkv.encode(NICKNAME_KEY, value)
        }

    /**
     * This property is read-only, so writes go through setRead. An unset flag decodes as false.
     */
    val isRead: Boolean?
        get() = mmkv.decodeBool(READ_KEY)

    fun setRead(read: Boolean) {
        mmkv.encode(READ_KEY, read)
    }

    /**
     * Like userId, phone and userName, this uses an inline literal key rather than a constant.
     */
    var token: String?
        get() = mmkv.decodeString("token")
        set(value) {
            mmkv.encode("token", value)
        }

    var gameLockStatus: Int
        get() = mmkv.decodeInt(GAME_LOCK_STATUS_KEY)
        set(value) {
            mmkv.encode(GAME_LOCK_STATUS_KEY, value)
        }

    var idCard: String?
        get() = mmkv.decodeString(ID_CARD_KEY)
        set(value) {
            mmkv.encode(ID_CARD_KEY, value)
        }

    var idCardName: String?
        get() = mmkv.decodeString(ID_CARD_NAME_KEY)
        set(value) {
            mmkv.encode(ID_CARD_NAME_KEY, value)
        }

    var passVerify: Int
        get() = mmkv.decodeInt(PASS_VERIFY_KEY)
        set(value) {
            mmkv.encode(PASS_VERIFY_KEY, value)
        }

    var sex: Int
        get() = mmkv.decodeInt(SEX_KEY)
        set(value) {
            mmkv.encode(SEX_KEY, value)
        }

    /**
     * clearAll empties the whole default MMKV instance, which also removes anything other code
     * stored there.
     */
    fun clear() {
        mmkv.clearAll()
    }
}
