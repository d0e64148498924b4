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
    private const val MMKV_KEY = "isPassVerify"

    val mmkv: MMKV get() = StorageHolder.MmkvAccessor.getMmkv(this)

    val userId: Int?
        get() = mmkv.decodeInt("userId")

    fun setUserId(userId: Int) {
        mmkv.encode("userId", userId)
    }

    val phone: String?
        get() = mmkv.decodeString("phone")

    fun setPhone(phone: String) {
        mmkv.encode("phone", phone)
    }

    val userName: String?
        get() = mmkv.decodeString("userName")

    fun setUserName(userName: String) {
        mmkv.encode("userName", userName)
    }

    fun setPassword(password: String) {
        mmkv.encode(PASSWORD_KEY, password)
    }

    val avatar: String?
        get() = mmkv.decodeString(AVATAR_KEY)

    fun setAvatar(avatar: String) {
        mmkv.encode(AVATAR_KEY, avatar)
    }

    val nickname: String?
        get() = mmkv.decodeString(NICKNAME_KEY)

    fun setNickname(nickname: String) {
        mmkv.encode(NICKNAME_KEY, nickname)
    }

    val isRead: Boolean?
        get() = mmkv.decodeBool(READ_KEY)

    fun setRead(read: Boolean) {
        mmkv.encode(READ_KEY, read)
    }

    val token: String?
        get() = mmkv.decodeString("token")

    fun setToken(token: String) {
        mmkv.encode("token", token)
    }

    fun setGameLockStatus(gameLockStatus: Int) {
        mmkv.encode(GAME_LOCK_STATUS_KEY, gameLockStatus)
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

    val isPassVerify: Int?
        get() = mmkv.decodeInt(MMKV_KEY)

    fun setPassVerify(isPassVerify: Int) {
        mmkv.encode(MMKV_KEY, isPassVerify)
    }

    fun setSex(sex: Int) {
        mmkv.encode(SEX_KEY, sex)
    }

    fun clear() {
        mmkv.clearAll()
    }
}
