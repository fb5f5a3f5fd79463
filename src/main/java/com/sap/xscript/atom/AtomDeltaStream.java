/*
 * Reads an Atom delta feed one child element at a time and exposes each change as the current
 * delta item of a DeltaStream. fromStream checks that the root element is a feed, passes the
 * feed's context URL to the data context, and wraps the parser; next then pulls children until it
 * reaches an entity or a changed link. parseItem turns one element into an entity value, a
 * ChangedLink, or an AtomLink, and next stores an AtomLink as the delta, next or read link instead
 * of returning it. The entity set on top of the context's expected stack chooses the types used
 * for parsing, so every push in this class is matched by a pop.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.NullableObject;
import com.sap.xscript.core.NullableString;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.data.ChangedLink;
import com.sap.xscript.data.CharStream;
import com.sap.xscript.data.DataContext;
import com.sap.xscript.data.DeltaStream;
import com.sap.xscript.data.EntitySet;
import com.sap.xscript.data.EntityType;
import com.sap.xscript.data.EntityValue;
import com.sap.xscript.data.PropertyInfo;
import com.sap.xscript.data.UrlConventions;
import com.sap.xscript.xml.XmlElement;
import com.sap.xscript.xml.XmlParser;

public class AtomDeltaStream extends DeltaStream {
    /**
     * Set once the feed runs out of child elements, so any later call to next returns false
     * without touching the parser.
     */
    private boolean endElement = false;
    private boolean firstItem;
    private DataContext dataContext_;
    private XmlParser atomStream_;
    private CharStream charStream_;

    private AtomDeltaStream() {
        firstItem = false;
    }

    /**
     * Aborting has no cleanup path of its own; it closes the stream exactly as close does.
     */
    public void abort() {
        close();
    }

    /**
     * Repeated calls do nothing after the first, because of the isClosed check: only that first
     * call closes the character stream, clears the current item and marks the stream closed.
     */
    public void close() {
        if (!isClosed()) {
            getCharStream().close();
            setDeltaItem(null);
            setClosed(true);
            super.close();
        }
    }

    /**
     * The same parser is kept, and next reads the root element's children through it; a root other
     * than feed is rejected before any stream is built.
     */
    public static AtomDeltaStream fromStream(CharStream stream, DataContext context) {
        XmlParser atom = XmlParser.startDocument(stream, false);
        XmlElement root = atom.getRootElement();
        if (StringOperator.notEqual(root.getLocalName(), "feed"))
            throw AtomException.withMessage("expected \"feed\" element");
        String url = root.getAttribute("context");
        // The boolean returned by inferEntitySet is discarded through Ignore; only the call on the
        // context is kept.
        Ignore.valueOf_boolean(context.inferEntitySet(url));
        return create(stream, context, atom, true);
    }

    /**
     * Every field read in this class goes through a getter like this one, which checks it with
     * CheckProperty.isDefined under a named property.
     */
    private XmlParser getAtomStream() {
        return (XmlParser) CheckProperty.isDefined(this, "AtomDeltaStream.atomStream", atomStream_);
    }

    private CharStream getCharStream() {
        return (CharStream) CheckProperty.isDefined(this, "AtomDeltaStream.charStream", charStream_);
    }

    private DataContext getDataContext() {
        return (DataContext) CheckProperty.isDefined(this, "AtomDeltaStream.dataContext", dataContext_);
    }

    /**
     * Returns true with the next entity or changed link as the delta item, or false once the
     * stream is closed or the feed is exhausted; links met along the way only update the stream's
     * link properties.
     */
    public boolean next() {
        if (!isClosed() && !endElement) {
            XmlParser atom = getAtomStream();
            while (true) {
                XmlElement root = atom.getRootElement();
                // Each call advances to the next child of the feed root; a null child means the
                // feed has no more items.
                XmlElement item = atom.nextChildElement(root, true);
                if (null == item)
                    break;
                Object parseItem = parseItem(item, getDataContext());
                // A null result comes from an element parseItem does not handle, such as a link
                // with an unknown rel and no source attribute, and is skipped.
                if (null != parseItem) {
                    // links update the stream state; any other item is returned to the caller
                    if (parseItem instanceof AtomLink) {
                        AtomLink atomLink = (AtomLink) parseItem;
                        // The type codes come from parseItem: 1 is the delta link, 2 the next link
                        // and 3 the self link.
                        switch (atomLink.getType()) {
                        case 1:
                            setDeltaLink(atomLink.getUrl());
                            break;
                        case 2:
                            setNextLink(atomLink.getUrl());
                            break;
                        case 3:
                            setReadLink(atomLink.getUrl());
                            break;
                        default:
                            throw new UndefinedException();
                        }
                    } else {
                        setDeltaItem(parseItem);
                        return true;
                    }
                }
            }
            // Marking the end and clearing the item stops a finished stream from still exposing
            // its last entity as current.
            endElement = true;
            setDeltaItem(null);
        }
        return false;
    }

    /**
     * Parses with no fallback entity type, so entries take their type only from the context's
     * expected set.
     */
    static Object parseItem(XmlElement item, DataContext context) {
        return parseItem(item, context, null);
    }

    /**
     * Returns an EntityValue for entry and deleted-entry, an AtomLink or ChangedLink for link and
     * deleted-link, and null for any other element name or for a link with neither a known rel nor
     * a source. The context must have an expected entity set on top, because that set's type is
     * the default for entries.
     */
    static Object parseItem(XmlElement item, DataContext context, 
            EntityType defaultEntityType) {
        Object result = null;
        EntitySet entitySet = context.topExpected();
        EntityType entityType = entitySet.getEntityType();
        // The caller's default type is used only when the expected set has no defined entity type.
        if (entityType == EntityType.undefined && defaultEntityType != null)
            entityType = defaultEntityType;
        boolean isEntry = StringOperator.equal(item.getLocalName(), "entry");
        boolean deletedEntry;
        if (!(isEntry) && StringOperator.equal(item.getLocalName(), "deleted-entry"))
            deletedEntry = true;
        else
            deletedEntry = false;
        boolean isLink;
        if (!(isEntry) && !(deletedEntry)) {
            isLink = StringOperator.equal(item.getLocalName(), "link");
            boolean deletedLink;
            if (!(isLink) && StringOperator.equal(item.getLocalName(), "deleted-link"))
                deletedLink = true;
            else
                deletedLink = false;
            if (isLink || deletedLink) {
                String rel = item.getAttribute("rel");
                // The short rel and the full namespace form both mean a delta link; each link URL
                // is made relative to the context before it is stored.
                if (NullableString.hasValue(rel, "delta") 
                        || NullableString.hasValue(rel, "http://docs.oasis-open.org/odata/ns/delta")) {
                    String url = AtomValue.getRequiredAttribute(item, "href");
                    result = createLink(1, NullableString.getValue(context.makeRelative(url)));
                } else if (NullableString.hasValue(rel, "next")) {
                    String nextUrl = AtomValue.getRequiredAttribute(item, "href");
                    result = createLink(2, NullableString.getValue(context.makeRelative(nextUrl)));
                } else if (NullableString.hasValue(rel, "self")) {
                    String selfUrl = AtomValue.getRequiredAttribute(item, "href");
                    result = createLink(3, NullableString.getValue(context.makeRelative(selfUrl)));
                } else {
                    // A link without a recognised rel is read as a changed relationship only when
                    // it names a source entity.
                    String sourceID = item.getAttribute("source");
                    if (null != sourceID) {
                        String sourceIdValue = NullableString.getValue(sourceID);
                        ChangedLink link = new ChangedLink();
                        result = link;
                        String contextUrl = item.getAttribute("context");
                        String contextPath;
                        // Without a context attribute, the source set is the top expected set's
                        // name, which then goes through the same suffix and hash handling.
                        if (null == contextUrl) {
                            contextPath = context.topExpected().getName();
                        } else {
                            contextPath = StringFunction.percentDecode(contextUrl);
                        }
                        // Example: the decoded context "$metadata#Orders/$deleted-link" loses its
                        // 14-character suffix, marks the link deleted, and after the hash step
                        // becomes "Orders"; "/$link" is the 6-character suffix for links that are
                        // not deleted.
                        if (StringFunction.endsWith(contextPath, "/$link")) {
                            contextPath = 
                                    StringFunction.substring(contextPath, 0, 
                                            contextPath.length() - 6);
                        } else if (StringFunction.endsWith(contextPath, 
                                "/$deleted-link")) {
                            contextPath = 
                                    StringFunction.substring(contextPath, 0, 
                                            contextPath.length() - 14);
                            link.setDeleted(true);
                        }
                        int hashPos = StringFunction.indexOf(contextPath, "#");
                        if (hashPos != -1)
                            contextPath = 
                                    StringFunction.substring(contextPath, hashPos + 1);
                        EntitySet sourceES = context.getEntitySet(contextPath);
                        EntityType sourceET = sourceES.getEntityType();
                        String propName = 
                                AtomValue.getRequiredAttribute(item, "relationship");
                        String targetID = AtomValue.getRequiredAttribute(item, "target");
                        // The source set is pushed only around parseCanonical, so the canonical ID
                        // is read against that set and the stack returns to its earlier state
                        // afterwards.
                        context.pushExpected(sourceES);
                        EntityValue sourceEV = UrlConventions.parseCanonical(sourceIdValue, context);
                        context.popExpected();
                        // When the ID cannot be parsed into an entity, an empty entity of the
                        // source type in the source set is used instead.
                        if (null == sourceEV)
                            sourceEV = EntityValue.ofType(sourceET).inSet(sourceES);
                        EntityValue sourceValue = (EntityValue) NullableObject.getValue(sourceEV);
                        // Both endpoints are identified by existing IDs, so each is marked not
                        // new.
                        sourceValue.setNew(false);
                        PropertyInfo sourcePI = sourceET.getProperty(propName);
                        // A link that is not deleted counts as created for a collection property
                        // and as updated for a single-valued one; a deleted link sets neither
                        // flag.
                        if (!(link.isDeleted()))
                            if (sourcePI.getType().isEntityList())
                                link.setCreated(true);
                            else
                                link.setUpdated(true);
                        // The target set comes from the source set's path binding for the
                        // relationship property; without such a binding the link cannot be
                        // resolved, and parsing fails with the relationship name.
                        EntitySet targetSet = sourceES.getPathBindings().get(propName);
                        if (null == targetSet)
                            throw AtomException.withMessage(CharBuffer.join4(
                                    "Cannot determine target entity set for relationship '", 
                                    propName, "' with Context URL: ", contextUrl));
                        EntitySet resolvedTargetSet = (EntitySet) NullableObject.getValue(targetSet);
                        EntityType targetET = resolvedTargetSet.getEntityType();
                        context.pushExpected(resolvedTargetSet);
                        EntityValue targetEV = UrlConventions.parseCanonical(targetID, context);
                        context.popExpected();
                        if (null == targetEV)
                            targetEV = EntityValue.ofType(targetET).inSet(resolvedTargetSet);
                        EntityValue targetValue = (EntityValue) NullableObject.getValue(targetEV);
                        targetValue.setNew(false);
                        // The raw IDs are stored on both endpoints even when parseCanonical
                        // succeeded.
                        sourceValue.setEntityID(sourceIdValue);
                        targetValue.setEntityID(targetID);
                        link.setSource(sourceValue);
                        link.setSourceProperty(sourcePI);
                        link.setTarget(targetValue);
                    }
                }
            }
        } else {
            EntitySet alternateES = null;
            // A context ending in "/$entity" names the set this entry belongs to and overrides the
            // expected type: "$metadata#Orders/$entity" drops its 8-character suffix and
            // everything up to the hash, leaving "Orders".
            String contextURL = item.getAttribute("context");
            if (null != contextURL) {
                String decodedURL = StringFunction.percentDecode(contextURL);
                if (StringFunction.endsWith(decodedURL, "/$entity")) {
                    String contextES = 
                            StringFunction.substring(decodedURL, 0, 
                                    decodedURL.length() - 8);
                    int hashPos = StringFunction.indexOf(contextES, "#");
                    if (hashPos != -1)
                        contextES = StringFunction.substring(contextES, hashPos + 1);
                    alternateES = context.getEntitySet(contextES);
                }
            }
            if (deletedEntry) {
                // give the deleted entry an id and empty content so it parses like a regular entry
                String id = item.getRequiredAttribute("ref");
                item.addElement(XmlElement.withName("id").addText(id));
                item.addElement(XmlElement.withName("content").addElement(
                        XmlElement.withName("properties")));
            }
            EntityValue entity;
            // The alternate set is pushed only while the entry is converted, so the conversion
            // sees it and the caller's stack is restored.
            if (null != alternateES) {
                context.pushExpected(alternateES);
                entity = AtomValue.toEntityValue(item, alternateES.getEntityType(), context);
                context.popExpected();
            } else {
                entity = AtomValue.toEntityValue(item, entityType, context);
            }
            EntityValue entityValue = (EntityValue) NullableObject.getValue(entity);
            // A deleted entry whose reason is "changed" is flagged as both deleted and updated.
            if (deletedEntry) {
                entityValue.setDeleted(true);
                String reason = item.getAttribute("reason");
                if (NullableString.hasValue(reason, "changed"))
                    entityValue.setUpdated(true);
            }
            result = entityValue;
            // An entity without key values gets them by parsing its entity ID against its own set,
            // when both are known; an ID that does not parse leaves the key unset.
            if (!(entityValue.hasKey())) {
                String entityId = entityValue.getEntityID();
                EntitySet canonSet = entityValue.getEntitySet();
                if (null != entityId && canonSet != EntitySet.undefined) {
                    context.pushExpected(canonSet);
                    EntityValue evKeyOnly = UrlConventions.parseCanonical(entityId, context);
                    context.popExpected();
                    if (null != evKeyOnly)
                        entityValue.copyKey(evKeyOnly);
                }
            }
        }
        return result;
    }

    private void setAtomStream(XmlParser value) {
        atomStream_ = value;
    }

    private void setCharStream(CharStream value) {
        charStream_ = value;
    }

    private void setDataContext(DataContext value) {
        dataContext_ = value;
    }

    /**
     * Private factory used by fromStream; it sets the three fields that the checked getters read.
     */
    private static AtomDeltaStream create(CharStream stream, DataContext context, 
            XmlParser atomStream, boolean firstItem) {
        AtomDeltaStream deltaStream = new AtomDeltaStream();
        deltaStream.setCharStream(stream);
        deltaStream.setDataContext(context);
        deltaStream.setAtomStream(atomStream);
        deltaStream.firstItem = firstItem;
        return deltaStream;
    }

    /**
     * Pairs a link type code with its relative URL, for next to dispatch on.
     */
    private static AtomLink createLink(int type, String url) {
        AtomLink atomLink = new AtomLink();
        atomLink.setType(type);
        atomLink.setUrl(url);
        return atomLink;
    }
}
