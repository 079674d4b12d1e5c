/*
 * Stores User rows in the DbService database. It encrypts most string fields with SecurityHelper's
 * AES before each write and decrypts them after reads. Lookups and deletes by account name encrypt
 * the name first, so matching works only while the same name encrypts to the same text each time.
 * saveOrUpdateUser copies the user, marks every stored account as logged out when the copy is
 * logged in, then inserts or updates by account name. Database and crypto errors are printed and
 * swallowed, so callers get null, a partly decrypted list or no change rather than an exception.
 */
package com.velravik.sdk.platform.cache;

import android.content.Context;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;
import com.velravik.sdk.database.xutils.util.SecurityHelper;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;

import java.util.List;

/**
 * <p>user数据库操作的dao<br>
 * 字段在写入数据库前用SecurityHelper的AES加密，读出后解密<br>
 * <p>
 */
public class UserDao extends DbService {
    /**
     * volatile, so a thread that sees a non-null instance in the unlocked check also sees it fully
     * built.
     */
    private static volatile UserDao mInstance;

    private UserDao(Context context) {
        super(context);
    }

    /**
     * Needs Velravik initialised with a builder context before first use.
     */
    public static UserDao getInstance() {
        if (mInstance == null) {
            synchronized (UserDao.class) {
                if (mInstance == null) {
                    // The context is read once, on first use. Later changes to the builder's
                    // context never reach this instance.
                    mInstance = new UserDao(Velravik.get().getBuilder().getContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * <p>将user的副本保存进数据库中，帐号已经存在则更新<br>
     * 如果user为登录状态，先将其他账号都设为登出
     */
    public void saveOrUpdateUser(User user) {
        if (user == null) {
            return;
        }
        // Works on a copy because save and update encrypt their argument in place. Encrypting the
        // caller's object would leave UserCache's in-memory user holding ciphertext.
        User updateUser = new User();
        updateUser.setPhotoUrl(user.getPhotoUrl());
        updateUser.setSign(user.getSign());
        updateUser.setAlias(user.getAlias());
        updateUser.setLogin(user.isLogin());
        updateUser.setLastLoginTime(user.getLastLoginTime());
        updateUser.setPassword(user.getPassword());
        updateUser.setUserId(user.getUserId());
        updateUser.setToken(user.token);
        updateUser.setIs_perfect(user.getIs_perfect());
        updateUser.setAccess_key(user.getAccess_key());
        updateUser.setSecret_key(user.getSecret_key());
        updateUser.setDdp_suite(user.getDdp_suite());
        updateUser.setId(user.getId());
        updateUser.setAccountName(user.getAccountName());
        // Runs before the write, so the offline pass cannot clear this user's flag afterwards. The
        // save or update below then writes is_login as true for this account.
        if (updateUser.isLogin()) {
            updateAllUserOffline();
        }
        // The lookup encrypts the plain account name while the copy is still unencrypted, so it
        // compares ciphertext with the stored ciphertext.
        if (findUserByAccountName(updateUser.getAccountName()) == null) {
            save(updateUser);
        } else {
            update(updateUser);
        }
    }

    /**
     * 读取本地所有user并解密
     */
    public List<User> findAllUser() {
        List<User> list = null;
        try {
            // If findAll throws, the list stays null. Each row is decrypted on its own. A row that
            // fails part-way is printed and kept with only its earlier fields decrypted.
            list = getDb().findAll(User.class);
            if (list != null) {
                for (User user : list) {
                    try {
                        decryptUser(user);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 按账号名查找user，返回的user未解密
     */
    public User findUserByAccountName(String accountName) {
        try {
            String encryptName = SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(accountName);
            // Returns the stored row still encrypted. saveOrUpdateUser only tests the result for
            // null.
            return (User) getDb().findFirst(Selector.from(User.class).where("accountName", "=", encryptName));
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.d("UserDao", e.getLocalizedMessage());
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Changes its argument in place. saveOrUpdateUser passes it the copy, never the caller's
     * object.
     */
    private void save(User user) {
        try {
            encryptUser(user);
            getDb().save(user);
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e("DBEXCEPTION", e.getMessage());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void update(User user) {
        try {
            encryptUser(user);
            // Matches on the already encrypted account name and writes only the listed columns.
            // The id column and any column not named keep their stored values.
            getDb().update(user,
                    WhereBuilder.b("accountName", "=", user.getAccountName()),
                    "is_login", "alias", "password", "last_login_time",
                    "photo_url", "sign", "user_id", "token", "user_id",
                    "is_perfect", "access_key", "secret_key", "ddp_suite");
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public User findLastestLoginUser() {
        User user = null;
        try {
            // Ordering on last_login_time with the descending flag and a limit of 1 picks the most
            // recent login. When no row is found, user is null and decryptUser returns at once.
            user = (User) getDb().findFirst(Selector.from(User.class).orderBy("last_login_time", true).limit(1));
            decryptUser(user);
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Encrypts nine string fields in place. sign, is_login, is_perfect, last_login_time and the id
     * stay plain. The ordering in findLastestLoginUser and the is_login where clause in
     * updateAllUserOffline depend on those columns staying plain.
     */
    private void encryptUser(User user) throws Exception {
        user.setToken(SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(user.getToken()));
        user.setPassword(SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(user.getPassword()));
        user.setPhotoUrl(SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(user.getPhotoUrl()));
        user.setUserId(SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(user.getUserId()));
        user.setAccountName(SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(user.getAccountName()));
        user.setAlias(SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(user.getAlias()));
        user.setSecret_key(SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(user.getSecret_key()));
        user.setAccess_key(SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(user.getAccess_key()));
        user.setDdp_suite(SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(user.getDdp_suite()));
    }

    /**
     * Reverses encryptUser field by field. The null guard lets findLastestLoginUser pass an empty
     * result through.
     */
    private void decryptUser(User user) throws Exception {
        if (user == null) {
            return;
        }
        user.setToken(SecurityHelper.getInstance(ContextUtil.get().getContext()).decryptAES(user.getToken()));
        user.setPassword(SecurityHelper.getInstance(ContextUtil.get().getContext()).decryptAES(user.getPassword()));
        user.setPhotoUrl(SecurityHelper.getInstance(ContextUtil.get().getContext()).decryptAES(user.getPhotoUrl()));
        user.setUserId(SecurityHelper.getInstance(ContextUtil.get().getContext()).decryptAES(user.getUserId()));
        user.setAccountName(SecurityHelper.getInstance(ContextUtil.get().getContext()).decryptAES(user.getAccountName()));
        user.setAlias(SecurityHelper.getInstance(ContextUtil.get().getContext()).decryptAES(user.getAlias()));
        user.setSecret_key(SecurityHelper.getInstance(ContextUtil.get().getContext()).decryptAES(user.getSecret_key()));
        user.setAccess_key(SecurityHelper.getInstance(ContextUtil.get().getContext()).decryptAES(user.getAccess_key()));
        user.setDdp_suite(SecurityHelper.getInstance(ContextUtil.get().getContext()).decryptAES(user.getDdp_suite()));
    }

    /**
     * 将数据库中所有账号都设为登出状态
     */
    public void updateAllUserOffline() {
        // Only is_login is written back, and only for rows currently logged in. The decrypted
        // values held in these objects therefore never reach the database.
        List<User> users = findAllUser();
        if (users != null) {
            for (User user : users) {
                user.setLogin(false);
            }
            try {
                getDb().updateAll(users, WhereBuilder.b("is_login", "=", true), "is_login");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    public void deleteUser(String accountName){
        try {
            // Encrypts the name so it matches the stored ciphertext. A name with no stored row
            // deletes nothing.
            String encryptName = SecurityHelper.getInstance(ContextUtil.get().getContext()).encryptAES(accountName);
            getDb().delete(User.class, WhereBuilder.b("accountName", "=", encryptName));
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAllUser(){
        try {
            // Removes every user row, whatever its login state.
            getDb().deleteAll(User.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
