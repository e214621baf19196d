/*
 * Hands out fresh domain-model objects, one getter per type, each returning the result of that
 * type's no-argument constructor. Nothing is cached, so every call yields a distinct object and
 * callers never share state through the factory.
 */
package GalsaVik.DomainType;

/**
 * Holds no fields; its getters neither read nor change any factory state.
 */
public final class TypeFactory {
    public TypeFactory() { }

    /**
     * With no imports, these names resolve within this package, so AppVersion, Event, Invitation
     * and User built here are different classes from the same-named ones in the UseCase package.
     */
    public AppVersion getAppVersionDomainModel() { return new AppVersion(); }
    public EFx getEFxDomainModel() { return new EFx();  }
    public EmailDesign getEmailDesignDomainModel() { return new EmailDesign();  }
    public EmailMessage getEmailMessageDomainModel() { return new EmailMessage();  }
    public EmailTemplate getEmailTemplateDomainModel() { return new EmailTemplate();  }
    public Event getEventDomainModel() { return new Event();  }
    public Import getImportDomainModel() { return new Import();  }
    public Integration getIntegrationDomainModel() { return new Integration();  }
    public IntegrationFieldMapping getIntegrationFieldMappingDomainModel() { return new IntegrationFieldMapping();  }
    public IntegrationStatusMapping getIntegrationStatusMappingDomainModel() { return new IntegrationStatusMapping();  }
    public Invitation getInvitationDomainModel() { return new Invitation();  }
    public  Pool getPoolDomainModel() { return new Pool();  }
    public  Promotion getPromotionDomainModel() { return new Promotion();  }
    public  Queue getQueueDomainModel() { return new Queue();  }
    public  Region getRegionDomainModel() { return new Region();  }
    public Report getReportDomainModel() { return new Report();  }
    public Salesforce getSalesforceDomainModel() { return new Salesforce();  }
    public Salutation getSalutationDomainModel() { return new Salutation();  }
    public SitePage getSitePageDomainModel() { return new SitePage();  }
    public  Stack getStackDomainModel() { return new Stack();  }
    public  User getUserDomainModel() { return new User();  }
}
