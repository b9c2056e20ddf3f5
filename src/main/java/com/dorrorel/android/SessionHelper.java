package com.dorrorel.android;

/**
 * Type of InteractionService.sessionHelper, which nothing reads or sets.
 */
class SessionHelper {
}
