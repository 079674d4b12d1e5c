package bridetia.constant;

/**
 * Where cloud state is read from: cache, server, or one with the other as fallback.
 */
public enum AchieveType {
    //只读缓存
    CACHE_ONLY,    //只读服务器
    SERVER_ONLY,    //先读缓存 缓存不存在读服务器
    CACHE_FIRST,    //先读服务器 缓存结果兜底
    SERVER_FIRST,
    DEFAULT,

}
