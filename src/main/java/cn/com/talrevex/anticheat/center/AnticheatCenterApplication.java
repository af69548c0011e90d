package cn.com.talrevex.anticheat.center;

import com.dianping.cat.Cat;

import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Starts anticheat-center; the scan covers the service and the maker's libraries it uses.
 */
@SpringBootApplication(scanBasePackages = "cn.com.talrevex")
@EnableScheduling
public class AnticheatCenterApplication {

    public static void main(String[] args) {
        SpringApplication.run(AnticheatCenterApplication.class, args);
    }

    /**
     * Sets CAT up at start: set up lazily, it would first start inside a timed check, whose
     * cancelling interrupt leaves it broken for every later check.
     */
    @Bean
    public ApplicationRunner catStarter() {
        return args -> Cat.newTransaction("System", "startup").complete();
    }
}
