/*
 * Proficiency levels for a language, listed from least to most fluent.
 */
package net.rallaren.resumemaker.models;

public enum Level {
    Beginner,
    Elementary,
    Intermediate,
    Advanced,
    Native;
}
