package com.sap.xscript.csdl;

import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.StringFunction;

/**
 * Base for schema loaders. A subclass must override one of the fetch overloads, because the
 * single-argument one only throws.
 */
public abstract class CsdlFetcher {
    public CsdlFetcher() {
    }

    public String fetch(String uri) {
        throw CsdlException.withMessage("CsdlFetcher.fetch(uri) was not implemented.");
    }

    /**
     * A callback executed to determine whether a schema should be loaded.
     * By default, schemas in the Org.OData namespaces are not loaded.
     *
     * @param uri the schema uri.
     * @param namespace the schema namespace.
     * @return true if the schema should be loaded, otherwise false.
     */
    public boolean accept(String uri, String namespace) {
        // Uri is currently unused.
        Ignore.valueOf_string(uri);
        // The prefix includes the trailing dot, so a namespace of exactly "Org.OData" is still
        // accepted.
        return !StringFunction.startsWith(namespace, "Org.OData.");
    }

    /**
     * A callback for loading a schema specified by a schema namespace or URI.
     * By default, this delegates to fetch(uri).
     *
     * @param uri the schema uri.
     * @param namespace the schema namespace.
     * @return the source of the schema.
     */
    public String fetch(String uri, String namespace) {
        boolean old = true;
        if (!old) {
            throw CsdlException.withMessage("CsdlFetcher.fetch(ns, uri) was not implemented.");
        }
        // The namespace is dropped here, so a subclass that overrides only fetch(uri) keeps
        // working.
        return fetch(uri);
    }

    /**
     * A callback executed to determine whether a schema should be ignored.
     *
     * @param uri the schema uri.
     * @param namespace the schema namespace.
     * @return true if the schema should be ignored, otherwise false.
     */
    public boolean ignore(String uri, String namespace) {
        // Uri is currently unused.
        Ignore.valueOf_string(uri);
        Ignore.valueOf_string(namespace);
        // By default no schema is ignored, whatever its uri or namespace.
        return false;
    }
}
