/*
 * Empty marker interface; it declares no methods and adds no behaviour.
 */
package app.contract;

public interface ContractMarker {
}
