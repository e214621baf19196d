package GalsaVik.DomainType;

/**
 * Domain model of the Salesforce integration; it holds no catalogue yet.
 */
public class Salesforce {
    public Salesforce() { }
}
