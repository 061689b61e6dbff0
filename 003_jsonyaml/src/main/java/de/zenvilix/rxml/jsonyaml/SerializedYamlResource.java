/*
 * Writes the parent's events as YAML through a Jackson YAML generator subclass that indents blocks
 * by four spaces and sequence indicators by two. When withTag is set, each element's tag attribute
 * goes to the generator before the value is written. The generator attaches that tag explicitly to
 * the next scalar it emits and then clears it. withTag returns a new resource rather than changing
 * this one.
 */
package de.zenvilix.rxml.jsonyaml;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.core.base.GeneratorBase;
import com.fasterxml.jackson.core.io.IOContext;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator;

import de.zenvilix.rxml.api.SaxResource;

import java.io.IOException;
import java.io.Writer;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.events.ImplicitTuple;
import org.yaml.snakeyaml.events.ScalarEvent;

/**
 * represents the serialization of a resource as YAML.
 */
public class SerializedYamlResource extends AbstractSerializedResource {

  protected boolean withTag;

  public SerializedYamlResource(SaxResource parent, boolean withTag) {
    super(parent);
    this.withTag = withTag;
  }

  public SerializedYamlResource(SaxResource parent) {
    this(parent, false);
  }

  /**
   * add the eventually deserialized JSON-Type to the YAML type <br>
   * Only works for files the YAML-parse-resource created. <br>
   * Otherwise the type information might collide with some custom attributes.
   */
  public SerializedYamlResource withTag(boolean withTag) {
    return new SerializedYamlResource(parent, withTag);
  }


  @Override
  protected YAMLGenerator createGenerator(Writer writer) throws IOException {

    YAMLFactory yamlFactory = new YAMLFactory();
    // Buffers come from the factory's recycler; the writer is the content reference, not a
    // resource the context manages.
    IOContext ctxt = new IOContext(yamlFactory._getBufferRecycler(), writer, false);

    int yamlGeneratorFeatures = YAMLGenerator.Feature.collectDefaults();
    int jsonGeneratorFeatures = JsonGenerator.Feature.collectDefaults();
    // Default JSON and YAML feature sets, with no codec and no explicit YAML version.
    return new YAMLWithTagGenerator(ctxt, jsonGeneratorFeatures,
        yamlGeneratorFeatures,
        null,
        writer,
        null);
  }

  @Override
  protected void writeTag(GeneratorBase generator, String tag) {
    // The cast relies on the generator coming from createGenerator. Without withTag, tag
    // attributes in the input are ignored.
    if (withTag) {
      ((YAMLWithTagGenerator) generator).setTypeId(tag);
    }
  }

  /**
   * declares a typeId to the next scalar.<br>
   * This is only usefull for Nodes with a scalar value.
   */
  protected static class YAMLWithTagGenerator  extends YAMLGenerator{

    public YAMLWithTagGenerator(IOContext ctxt, int jsonFeatures, int yamlFeatures, ObjectCodec codec,
        Writer out, DumperOptions.Version version) throws IOException {
      super(ctxt, jsonFeatures, yamlFeatures, codec, out, version);
    }

    @Override
    protected DumperOptions buildDumperOptions(int jsonFeatures, int yamlFeatures,
        DumperOptions.Version version) {
      DumperOptions dumperOptions = super.buildDumperOptions(jsonFeatures, yamlFeatures, version);
      // Sequence dashes sit two spaces in, within the four-space block indent.
      dumperOptions.setIndicatorIndent(2);
      dumperOptions.setIndent(4);
      return dumperOptions;
    }

    /**
     * Both implicit flags false forces the tag to be printed; both true lets the scalar appear
     * without one.
     */
    static ImplicitTuple EXPLICIT_TAGS = new ImplicitTuple(false, false);
    static ImplicitTuple NO_TAGS = new ImplicitTuple(true, true);


    /**
     * Stores the tag for the next scalar event; null clears any pending tag.
     */
    protected void setTypeId(String tag) {
      this._typeId = tag;
    }


    /**
     * Replaces the generator's scalar event construction. The pending tag and anchor are read and
     * then cleared, so each one applies to a single scalar, and the following scalar is untagged
     * unless a new tag is set.
     */
    protected ScalarEvent _scalarEvent(String value, DumperOptions.ScalarStyle style) {
      final String yamlTag = this._typeId;
      if (yamlTag != null){
        this._typeId =null;
      }
      String anchor = _objectId;
      if (anchor != null){
        this._objectId = null;
      }

      return new ScalarEvent(anchor,
          yamlTag,
          yamlTag == null ? NO_TAGS : EXPLICIT_TAGS,
          value,
          null,
          null,
          style);
    }
  }
  }
