package com.ibm.rrd.model.annotations.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an annotation {@code DetectTagByMultipleCriteria} that can be applied
 * to {@link com.ibm.rrd.model.Rule} classes. This annotation is to only be used
 * when multiple annotation criteria have to be met to dispatch a Rule. If
 * multiple annotation criteria should result in dispatching a Rule separately,
 * then the annotations should be directly applied to the Rule, NOT within this
 * Annotation. All OR criteria should be directly applied to a Rule.
 * 
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DetectTagByMultipleCriteria {

    /**
     * Returns the attribute criteria to be searched. For example
     * {@code @DetectTagByMultipleCriteria(
     * 		tagNameAndValue = {
     * 			@DetectElement(tags = {"include"}, xmlFiles = {"wmb.xmi"}),
     * 			@DetectElement(tags = {"eval"}, xmlFiles = {"wmb.xmi"})}, 
     * 		tagAttributeNameAndValue = { 
     * 			@DetectAttribute(attributeName = "file", namespace = "*", attributeValue = "*", xmlFiles = {"wmb.xmi"}, tags = { "*" }), 
     * 			@DetectAttribute(attributeName = "operation", namespace = "*", attributeValue = "*", xmlFiles = {"wmb.xmi"}, tags = { "*" })})}
     * will dispatch if there is an attribute file or operation for either of
     * the artifacts and not necessarily for the same attribute in the same
     * artifact.
     * 
     * @return the {@link DetectAttribute} criteria of this annotation
     */
    public DetectAttribute[] tagAttributeNameAndValue() default {};

    /**
     * Returns the element criteria to be searched. See
     * {@link #tagAttributeNameAndValue()} for an example.
     * 
     * @return the {@link DetectElement} criteria of this annotation
     */
    public DetectElement[] tagNameAndValue() default {};

    /**
     * Use this for DTD details on XML records. The DTD criteria are combined
     * in an AND relationship with tagNameAndValue OR tagAttributeNameAndValue.
     * For example, if the annotation is defined as follows:
     * 
     * <pre>
     * {@code @DetectTagByMultipleCriteria(
     *         tagNameAndValue = {
     *         @DetectElement(tags = { "MQEndpoint" }, xmlFiles = { "endpoints.xml" }) },
     *         tagAttributeNameAndValue = {
     *         @DetectAttribute(attributeName = "properties", namespace = "*",
     *         attributeValue = "*", xmlFiles = { "*" }, tags = { "provider" }) },
     *         dtd = {
     *         @DetectDTD(dtdNames = { "I_MQEndpoint" }, xmlFiles = { "*" }) })}
     * </pre>
     * 
     * ...then the Rule should dispatch if and only if defined in the DTD as
     * I_MQEndpoint AND ( the xmlFile has a tag MQEndpoint OR the xmlFile has a
     * provider tag that has an attribute properties)
     * 
     * @return a list of {@link DetectDTD} annotations interpreted as AND with
     *         other annotations
     */
    public DetectDTD[] dtd() default {};
}
