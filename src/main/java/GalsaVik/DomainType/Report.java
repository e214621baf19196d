package GalsaVik.DomainType;

/**
 * Domain model of reports; it holds no catalogue yet.
 */
public class Report {
    public Report() { }
}
