package eu.galtavio.prepay.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class FileUtils
{

    /**
     * Copies a resource of the jar to a file, making its folders first.
     * @param resource The resource's path in the jar (e.g. /lang.yml)
     * @param target The file to write
     * @param from A class of the jar holding the resource
     * @throws IOException if the file could not be written
     */
    public static void exportResource(String resource, File target, Class<?> from) throws IOException
    {
        target.getParentFile().mkdirs();

        try (InputStream in = from.getResourceAsStream(resource))
        {
            Files.copy(in, target.toPath());
        }
    }
}
