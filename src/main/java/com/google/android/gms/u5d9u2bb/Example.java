package com.google.android.gms.u5d9u2bb;

import java.lang.reflect.Field;

/**
 * Runs one mixing call from the command line: sets the named fields of a new u2cfu2d1, mixes it
 * once through u2bdu2bd and prints every field afterwards.
 */
public final class Example
{

    /**
     * Takes NAME=VALUE arguments, each value decimal or 0x hexadecimal; fields not named stay 0.
     * Prints every field as NAME=0xXXXXXXXX, one a line, in declaration order. An argument that
     * names no field, has no '=' or holds no number is named on standard error, with exit status 2.
     */
    public static void main(String[] args) throws IllegalAccessException
    {
        u2cfu2d1 state = new u2cfu2d1();
        for (String argument : args)
        {
            int equals = argument.indexOf('=');
            try
            {
                if (equals < 0)
                {
                    throw new IllegalArgumentException();
                }
                String value = argument.substring(equals + 1);
                Field field = u2cfu2d1.class.getDeclaredField(argument.substring(0, equals));
                field.setInt(state, value.startsWith("0x") || value.startsWith("0X")
                    ? Integer.parseUnsignedInt(value.substring(2), 16)
                    : Integer.parseInt(value));
            }
            catch (NoSuchFieldException | IllegalArgumentException e)
            {
                System.err.println("expected FIELD=NUMBER, got: " + argument);
                System.exit(2);
            }
        }
        u2bfu1427 mixer = new u2bdu2bd(state);
        mixer.ˋˈ(null, null);
        for (Field field : u2cfu2d1.class.getDeclaredFields())
        {
            System.out.printf("%s=0x%08X%n", field.getName(), field.getInt(state));
        }
    }
}
