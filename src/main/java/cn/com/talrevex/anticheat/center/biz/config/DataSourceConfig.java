/*
 * Builds two parallel stacks, one per database: a data source bound from its own setting prefix, a
 * MyBatis session factory reading its own mapper folder, a session template and a transaction
 * manager. The anticheat beans are primary, so an injection that names no qualifier gets them. At
 * startup a registry post-processor turns each DAO interface that has no implementation into a
 * mapper bean. Each such bean is wired by name to the session template that DatabaseSchema gives,
 * so the template bean names here must match those held in DatabaseSchema.
 */
package cn.com.talrevex.anticheat.center.biz.config;

import cn.com.talrevex.anticheat.center.biz.dao.DatabaseSchema;

import java.beans.Introspector;
import java.util.HashSet;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.mapper.MapperFactoryBean;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Primary;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * The anticheat_center and developer_app databases, each with its MyBatis session and transaction
 * manager. A DAO interface with a mapper file under mapper/anticheat or mapper/developer and no
 * implementation of its own becomes a mapper of that database.
 */
@Configuration
public class DataSourceConfig {

    /**
     * Scanned together with its subpackages, so DAOs under activity, goods and rules are all
     * found.
     */
    private static final String DAO_PACKAGE = "cn.com.talrevex.anticheat.center.biz.dao";

    @Bean
    @Primary
    @ConfigurationProperties("anticheat.datasource")
    public DataSource anticheatDataSource() {
        return DataSourceBuilder.create().build();
    }

    /**
     * Bound from developer.datasource; not primary, so it is reached only through the qualifier
     * developerDataSource.
     */
    @Bean
    @ConfigurationProperties("developer.datasource")
    public DataSource developerDataSource() {
        return DataSourceBuilder.create().build();
    }

    @Bean
    @DependsOn("dataSourceScriptDatabaseInitializer")
    public SqlSessionFactory anticheatSqlSessionFactory(@Qualifier("anticheatDataSource") DataSource dataSource) throws Exception {
        return sqlSessionFactory(dataSource, "anticheat");
    }

    @Bean
    @DependsOn("dataSourceScriptDatabaseInitializer")
    public SqlSessionFactory developerSqlSessionFactory(@Qualifier("developerDataSource") DataSource dataSource) throws Exception {
        return sqlSessionFactory(dataSource, "developer");
    }

    /**
     * Primary, so an unqualified SqlSessionTemplate injection gets the anticheat one; the mapper
     * registrar and BaseDao instead look templates up by bean name.
     */
    @Bean
    @Primary
    public SqlSessionTemplate anticheatSqlSessionTemplate(@Qualifier("anticheatSqlSessionFactory") SqlSessionFactory factory) {
        return new SqlSessionTemplate(factory);
    }

    @Bean
    public SqlSessionTemplate developerSqlSessionTemplate(@Qualifier("developerSqlSessionFactory") SqlSessionFactory factory) {
        return new SqlSessionTemplate(factory);
    }

    /**
     * Registered under the name transactionManager and marked primary, so a transaction that names
     * no manager runs on anticheat_center.
     */
    @Bean
    @Primary
    public PlatformTransactionManager transactionManager(@Qualifier("anticheatDataSource") DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }

    /**
     * developer_app is the name a transaction must give to run on the developer database.
     */
    @Bean(name = "developer_app")
    public PlatformTransactionManager developerTransactionManager(@Qualifier("developerDataSource") DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }

    /**
     * Static, so Spring can create the post-processor while it reads bean definitions, without
     * first building DataSourceConfig and its data sources.
     */
    @Bean
    public static BeanDefinitionRegistryPostProcessor daoMapperRegistrar() {
        return new BeanDefinitionRegistryPostProcessor() {
            @Override
            public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
                registerMappers(registry);
            }

            // Empty; all of the work happens while bean definitions are still being registered.
            @Override
            public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
            }
        };
    }

    private static SqlSessionFactory sqlSessionFactory(DataSource dataSource, String folder) throws Exception {
        SqlSessionFactoryBean factoryBean = new SqlSessionFactoryBean();
        factoryBean.setDataSource(dataSource);
        factoryBean.setMapperLocations(new PathMatchingResourcePatternResolver().getResources("classpath*:mapper/" + folder + "/*.xml"));
        org.apache.ibatis.session.Configuration configuration = new org.apache.ibatis.session.Configuration();
        configuration.setMapUnderscoreToCamelCase(true);
        factoryBean.setConfiguration(configuration);
        // getObject builds the factory from the settings above, so every setting must be in place
        // before this call.
        return factoryBean.getObject();
    }

    private static void registerMappers(BeanDefinitionRegistry registry) {
        // The default candidate test rejects interfaces; this one accepts any top-level or static
        // nested type, including interfaces and abstract classes.
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false) {
            @Override
            protected boolean isCandidateComponent(AnnotatedBeanDefinition beanDefinition) {
                return beanDefinition.getMetadata().isIndependent();
            }
        };
        // With default filters off, nothing would match, so this filter lets every scanned type
        // through.
        scanner.addIncludeFilter((reader, factory) -> true);
        Set<BeanDefinition> candidates = scanner.findCandidateComponents(DAO_PACKAGE);
        Set<String> implemented = new HashSet<>();
        // First pass: collect the interfaces that each class declares directly, because those
        // already have an implementation and get no mapper. Example: RuleConfigDaoImpl declares
        // RuleConfigDao, so RuleConfigDao is skipped.
        for (BeanDefinition candidate : candidates) {
            if (!((AnnotatedBeanDefinition) candidate).getMetadata().isInterface()) {
                for (String name : ((AnnotatedBeanDefinition) candidate).getMetadata().getInterfaceNames()) {
                    implemented.add(name);
                }
            }
        }
        for (BeanDefinition candidate : candidates) {
            String className = candidate.getBeanClassName();
            // Classes, including abstract ones such as BaseDao, and interfaces collected in the
            // first pass get no mapper bean.
            if (!((AnnotatedBeanDefinition) candidate).getMetadata().isInterface() || implemented.contains(className)) {
                continue;
            }
            // The mapper XML is found by simple name alone, so two interfaces with the same simple
            // name in different subpackages share one file and one bean name.
            String simpleName = className.substring(className.lastIndexOf('.') + 1);
            DatabaseSchema schema;
            // The anticheat folder is checked first and wins when both folders hold the file; an
            // interface with neither file gets no bean.
            if (new ClassPathResource("mapper/anticheat/" + simpleName + ".xml").exists()) {
                schema = DatabaseSchema.ANTICHEAT_CENTER;
            } else if (new ClassPathResource("mapper/developer/" + simpleName + ".xml").exists()) {
                schema = DatabaseSchema.DEVELOPER_APP;
            } else {
                continue;
            }
            RootBeanDefinition definition = new RootBeanDefinition(MapperFactoryBean.class);
            // Spring converts this class name string into the mapper interface when it builds the
            // MapperFactoryBean.
            definition.getConstructorArgumentValues().addGenericArgumentValue(className);
            // A reference by bean name is resolved only when the mapper is created, so the
            // template beans need not exist yet.
            definition.getPropertyValues().add("sqlSessionTemplate", new RuntimeBeanReference(schema.getSqlSessionTemplate()));
            // Gives Spring the product type before the factory bean exists, so injection by the
            // interface type finds this definition.
            definition.setAttribute("factoryBeanObjectType", className);
            // Example: AnticheatDebugLogDao is registered as anticheatDebugLogDao.
            registry.registerBeanDefinition(Introspector.decapitalize(simpleName), definition);
        }
    }
}
