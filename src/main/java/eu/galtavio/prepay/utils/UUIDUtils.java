package eu.galtavio.prepay.utils;

import java.util.UUID;

/**
 * Converts UUIDs to and from their 32 hex digit form without dashes, as stored in CHAR(32) columns.
 */
public class UUIDUtils
{

    /**
     * Get the UUID without its dashes
     * @param uuid The UUID to trim
     * @return The 32 hex digits of the UUID
     */
    public static String trimUUID(UUID uuid)
    {
        return uuid.toString().replace("-", "");
    }

    /**
     * Get the UUID back from its 32 hex digits
     * @param trimmed The UUID without dashes
     * @return The UUID
     */
    public static UUID untrimUUID(String trimmed)
    {
        return UUID.fromString(trimmed.replaceFirst("(.{8})(.{4})(.{4})(.{4})(.{12})", "$1-$2-$3-$4-$5"));
    }
}
