// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which is not served here; nothing is shared through it.
package cn.sharesdk.framework;

/**
 * A share target named in share callbacks.
 */
public abstract class Platform {
}
