package com.sap.xscript.data;

/**
 * A custom path of a property (PropertyInfo.customPath); the model holds it as given.
 */
public class CustomPath
{
}
