package com.velravik.sdk.platform.base;

/**
 * Base of the platform's business services.
 */
public abstract class ModuleService {
}
