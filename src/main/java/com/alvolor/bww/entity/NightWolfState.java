package com.alvolor.bww.entity;

/**
 * Where a wolf sits in the night hunter cycle.
 * <ul>
 *     <li>{@link #NEVER} - a normal wolf that is not a night hunter. All of its behaviour is vanilla.</li>
 *     <li>{@link #ACTIVE} - it is night and the wolf is hunting. Targets players on sight and cannot be tamed.</li>
 *     <li>{@link #INACTIVE} - it was a hunter but it is day and it has no player to chase. It only fights
 *     back when attacked.</li>
 * </ul>
 * Once a wolf is tamed it becomes {@link #NEVER}.
 */
public enum NightWolfState {
    /**
     * Constant names are persisted in saves, so renaming one makes saved wolves load as NEVER.
     */
    NEVER,
    ACTIVE,
    INACTIVE;

    /** Parses a stored name, falling back to {@link #NEVER} for anything unrecognised. */
    public static NightWolfState fromName(String stored) {
        for (NightWolfState state : values()) {
            if (state.name().equals(stored)) {
                return state;
            }
        }
        return NEVER;
    }
}
