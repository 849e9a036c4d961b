package service

/**
 * The app-level service that screens may inject; no screen calls into it yet.
 */
interface AppService
