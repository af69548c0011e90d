package cn.com.talrevex.anticheat.center;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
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
}
